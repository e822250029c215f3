package br.com.welsano.utils;

import java.util.regex.Pattern;

public class ValidacoesHelper {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    /**
     * CPF com ou sem máscara: 11 dígitos, os dois últimos conferidos pelo módulo 11. Sequências de
     * um só dígito (111.111.111-11) passam no cálculo mas não são CPFs válidos.
     */
    public static boolean isValidCPF(String cpf) {
        String digitos = apenasDigitos(cpf);
        // Null gives no digits and fails the length check.
        if (digitos.length() != 11 || repeteUmDigito(digitos)) {
            return false;
        }
        // For 12345678909, the first 9 digits weighted 10 to 2 sum to 210, remainder 1, digit 0.
        // The first 10 digits weighted 11 to 2 sum to 255, remainder 2, digit 9.
        return digitoVerificador(digitos, 9, 10) == digitos.charAt(9) - '0'
                && digitoVerificador(digitos, 10, 11) == digitos.charAt(10) - '0';
    }

    /**
     * CNPJ com ou sem máscara: 14 dígitos, os dois últimos conferidos pelo módulo 11 com os pesos
     * 2 a 9 repetidos da direita para a esquerda.
     */
    public static boolean isValidCNPJ(String cnpj) {
        String digitos = apenasDigitos(cnpj);
        if (digitos.length() != 14 || repeteUmDigito(digitos)) {
            return false;
        }
        // For 11222333000181 the first sum is 102, remainder 3, digit 8.
        return digitoVerificadorCNPJ(digitos, 12) == digitos.charAt(12) - '0'
                && digitoVerificadorCNPJ(digitos, 13) == digitos.charAt(13) - '0';
    }

    public static boolean isValidEmail(String email) {
        // Surrounding spaces are ignored; the last label needs two or more letters.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Dígito do CPF sobre os primeiros 'quantidade' dígitos, com pesos de pesoInicial até 2.
     */
    private static int digitoVerificador(String digitos, int quantidade, int pesoInicial) {
        int soma = 0;
        for (int i = 0; i < quantidade; i++) {
            soma += (digitos.charAt(i) - '0') * (pesoInicial - i);
        }
        int resto = soma % 11;
        // Remainders 0 and 1 would give 11 and 10, which are not single digits, so both map to 0.
        return resto < 2 ? 0 : 11 - resto;
    }

    private static int digitoVerificadorCNPJ(String digitos, int quantidade) {
        int soma = 0;
        int peso = 2;
        for (int i = quantidade - 1; i >= 0; i--) {
            soma += (digitos.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

    private static String apenasDigitos(String texto) {
        return texto == null ? "" : texto.replaceAll("\\D", "");
    }

    private static boolean repeteUmDigito(String digitos) {
        return digitos.chars().distinct().count() == 1;
    }
}
