package br.com.welsano.utils.formatters;

import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import br.com.welsano.utils.DataHelper;

/**
 * Formata valores para a tela no padrão pt-BR (format) e converte de volta o texto digitado
 * (convert). Um valor nulo é formatado como texto vazio.
 */
public class Formatter {

    public enum FormatTypeEnum {
        /** O valor como está: 123 dá "123". */
        NO_FORMAT,
        /** 1234 dá "1.234". */
        INTEIRO,
        /** 1234.5 dá "1.234,50". */
        DECIMAL_DOIS,
        /** 1.5 dá "1,500". */
        DECIMAL_TRES,
        /** 1.5 dá "1,5000". */
        DECIMAL_QUATRO,
        /** "05/01/2015". */
        DATE,
        /** "05/01/2015 14:30:00". */
        DATETIME,
        /** "05 jan": dia e mês, para os cabeçalhos das listas. */
        DATE_NO_YEAR,
        /** "05 de janeiro de 2015". */
        DATE_EXTENSIVE_NO_TIME,
        /** "14:30". */
        TIME_NO_DATE,
        /** "2015-01-05", como o SQLite compara as datas. */
        DATE_DATABASE,
        /** "2015-01-05 14:30:00". */
        DATETIME_DATABASE,
        /** Dias de calendário da data até hoje: "1 dia", "12 dias". */
        DAYS,
        /** Segundos decorridos: 7530 dá "2h 5m 30s", 90000 dá "1d 1h". */
        DAYSHOURSMINUTESSECONDS,
        /** "MARIA DA SILVA" dá "Maria da Silva". */
        TITLE_CASE,
        /** A primeira letra, maiúscula: "ana" dá "A". */
        FIRST_LETTER,
        /** 1 dá "1º". */
        ORDINAL_NUMBER,
        /** "12345678909" dá "123.456.789-09". */
        CPF,
        /** "11222333000181" dá "11.222.333/0001-81". */
        CNPJ,
        /** CPF ou CNPJ conforme a quantidade de dígitos. */
        CPF_CPNJ,
        /** "01310100" dá "01310-100". */
        CEP,
        /** "(11)3333-4444" ou, com 11 dígitos, "(11)93333-4444". */
        TELEFONE
    }

    private static final Locale PT_BR = new Locale("pt", "BR");
    /**
     * DateFormatSymbols holds 13 month slots, the last unused by the Gregorian calendar, hence the
     * trailing empty entry.
     */
    private static final String[] MESES_ABREVIADOS = {"jan", "fev", "mar", "abr", "mai", "jun", "jul", "ago", "set", "out", "nov", "dez", ""};
    /** "1.234" ou "12.345.678": o ponto separa os milhares, como INTEIRO formata. */
    private static final String GRUPOS_DE_MILHAR = "-?\\d{1,3}(\\.\\d{3})+";
    private static final String[] PREPOSICOES = {"da", "das", "de", "do", "dos", "e"};

    private final Object value;
    private final FormatTypeEnum type;

    private Formatter(Object value, FormatTypeEnum type) {
        this.value = value;
        this.type = type;
    }

    public static Formatter getInstance(Object value, FormatTypeEnum type) {
        return new Formatter(value, type);
    }

    public String format() {
        // Null gives "" for every type, before any conversion is tried.
        if (value == null) {
            return "";
        }
        switch (type) {
            case INTEIRO:
                // toNumber also accepts text such as "1.234,5"; text that does not parse throws
                // IllegalArgumentException.
                return decimal("#,##0").format(toNumber());
            case DECIMAL_DOIS:
                return decimal("#,##0.00").format(toNumber());
            case DECIMAL_TRES:
                return decimal("#,##0.000").format(toNumber());
            case DECIMAL_QUATRO:
                return decimal("#,##0.0000").format(toNumber());
            case DATE:
                return data("dd/MM/yyyy").format(toDate());
            case DATETIME:
                return data("dd/MM/yyyy HH:mm:ss").format(toDate());
            case DATE_NO_YEAR:
                return data("dd MMM").format(toDate());
            case DATE_EXTENSIVE_NO_TIME:
                return data("dd 'de' MMMM 'de' yyyy").format(toDate());
            case TIME_NO_DATE:
                return data("HH:mm").format(toDate());
            case DATE_DATABASE:
                return data("yyyy-MM-dd").format(toDate());
            case DATETIME_DATABASE:
                return data("yyyy-MM-dd HH:mm:ss").format(toDate());
            case DAYS:
                long dias = DataHelper.diferencaEmDias(toDate(), Calendar.getInstance().getTime());
                return String.format("%d %s", dias, dias == 1 || dias == -1 ? "dia" : "dias");
            case DAYSHOURSMINUTESSECONDS:
                return tempo(toNumber().longValue());
            case TITLE_CASE:
                return titleCase(value.toString());
            case FIRST_LETTER:
                String texto = value.toString().trim();
                return texto.isEmpty() ? "" : texto.substring(0, 1).toUpperCase(PT_BR);
            case ORDINAL_NUMBER:
                return String.format("%dº", toNumber().longValue());
            case CPF:
                return mascara(value.toString(), "###.###.###-##");
            case CNPJ:
                return mascara(value.toString(), "##.###.###/####-##");
            case CPF_CPNJ:
                // With 11 digits the CPF mask applies, and the result, still 11 digits, passes the
                // CNPJ step unchanged. With 14 digits the first step is skipped and the second
                // applies. Other counts come back as given.
                return mascara(mascara(value.toString(), "###.###.###-##"), "##.###.###/####-##");
            case CEP:
                return mascara(value.toString(), "#####-###");
            case TELEFONE:
                // Same chaining: 10 digits take the first mask, 11 digits the second.
                return mascara(mascara(value.toString(), "(##)####-####"), "(##)#####-####");
            default:
                return value.toString();
        }
    }

    /**
     * Converte o texto da tela: Integer para INTEIRO, Double para os decimais, Date para as datas,
     * só os dígitos para CPF, CNPJ, CEP e telefone. Aceita o que format produz ("1.234,50",
     * "1.000") e o número digitado com ponto decimal ("1234.5"). Texto que não é do tipo por
     * inteiro, como "1,5" para INTEIRO, lança ParseException.
     */
    public Object convert() throws ParseException {
        if (value == null) {
            throw new ParseException("Valor nulo", 0);
        }
        String texto = value.toString().trim();
        switch (type) {
            case INTEIRO:
                // Accepts "1.234" and "-1234"; "1.23" and "1,5" fail. Values past the int range
                // match but overflow in valueOf, which is caught below.
                if (!texto.matches(GRUPOS_DE_MILHAR + "|-?\\d+")) {
                    throw new ParseException(String.format("\"%s\" não é um número inteiro", texto), 0);
                }
                try {
                    return Integer.valueOf(texto.replace(".", ""));
                } catch (NumberFormatException e) {
                    throw new ParseException(String.format("\"%s\" não é um número inteiro", texto), 0);
                }
            case DECIMAL_DOIS:
            case DECIMAL_TRES:
            case DECIMAL_QUATRO:
                // Dots are thousands separators when the text has a comma or is grouped like
                // "1.234". So "1.234" reads as 1234, while "1.5" and "1234.5" keep the point as
                // decimal.
                String numero = texto.contains(",") || texto.matches(GRUPOS_DE_MILHAR)
                        ? texto.replace(".", "").replace(',', '.') : texto;
                // Exponents, a leading '+' and a trailing point are rejected.
                if (!numero.matches("-?\\d+(\\.\\d+)?")) {
                    throw new ParseException(String.format("\"%s\" não é um número", texto), 0);
                }
                return Double.valueOf(numero);
            case DATE:
                return parseData("dd/MM/yyyy", texto);
            case DATETIME:
                return parseData("dd/MM/yyyy HH:mm:ss", texto);
            case CPF:
            case CNPJ:
            case CPF_CPNJ:
            case CEP:
            case TELEFONE:
                // Digits only, with no length check, so a partial CPF is returned as typed.
                return texto.replaceAll("\\D", "");
            case NO_FORMAT:
            case TITLE_CASE:
                return texto;
            default:
                throw new ParseException(String.format("O tipo %s não tem conversão", type), 0);
        }
    }

    private Number toNumber() {
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            // Text goes through the decimal conversion, so "1.234,5" becomes 1234.5. The
            // ParseException is wrapped as unchecked because format declares none.
            return (Number) getInstance(value, FormatTypeEnum.DECIMAL_QUATRO).convert();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private Date toDate() {
        if (value instanceof Calendar) {
            return ((Calendar) value).getTime();
        }
        if (value instanceof Number) {
            // A Number is read as milliseconds since the epoch; any other type that is not a Date
            // fails the cast.
            return new Date(((Number) value).longValue());
        }
        return (Date) value;
    }

    private static DecimalFormat decimal(String padrao) {
        DecimalFormat df = new DecimalFormat(padrao, DecimalFormatSymbols.getInstance(PT_BR));
        // Replaces DecimalFormat's default HALF_EVEN: 0.125 with two places gives "0,13", not
        // "0,12".
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df;
    }

    private static SimpleDateFormat data(String padrao) {
        DateFormatSymbols simbolos = DateFormatSymbols.getInstance(PT_BR);
        simbolos.setShortMonths(MESES_ABREVIADOS);
        SimpleDateFormat sdf = new SimpleDateFormat(padrao, simbolos);
        // Non-lenient, so impossible dates such as 31/02 fail instead of rolling over.
        sdf.setLenient(false);
        return sdf;
    }

    /**
     * O texto inteiro deve ser a data: "01/02/2015x" ou "31/02/2015" não são aceitos.
     */
    private static Date parseData(String padrao, String texto) throws ParseException {
        ParsePosition posicao = new ParsePosition(0);
        Date data = data(padrao).parse(texto, posicao);
        // parse stops without failing at the first character it cannot use; comparing the index to
        // the length rejects trailing text.
        if (data == null || posicao.getIndex() != texto.length()) {
            throw new ParseException(String.format("\"%s\" não é uma data válida", texto), posicao.getErrorIndex());
        }
        return data;
    }

    /**
     * Dias, horas, minutos e segundos, omitindo as partes zeradas; zero segundos dá "0s".
     */
    private static String tempo(long segundos) {
        // 7530 gives {0, 2, 5, 30}, which prints as "2h 5m 30s".
        long[] partes = {segundos / 86400, segundos % 86400 / 3600, segundos % 3600 / 60, segundos % 60};
        String[] unidades = {"d", "h", "m", "s"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < partes.length; i++) {
            if (partes[i] != 0) {
                sb.append(sb.length() > 0 ? " " : "").append(partes[i]).append(unidades[i]);
            }
        }
        return sb.length() > 0 ? sb.toString() : "0s";
    }

    /**
     * Cada palavra com a inicial maiúscula e o resto minúsculo; as preposições (da, de, do, e...)
     * ficam minúsculas, salvo a primeira palavra.
     */
    private static String titleCase(String texto) {
        // Trimming before the split keeps leading spaces from yielding an empty first word. An
        // empty input still gives one empty word, which is kept as is.
        String[] palavras = texto.trim().toLowerCase(PT_BR).split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < palavras.length; i++) {
            String palavra = palavras[i];
            if (i > 0) {
                sb.append(' ');
            }
            if (palavra.isEmpty() || (i > 0 && Arrays.asList(PREPOSICOES).contains(palavra))) {
                sb.append(palavra);
            } else {
                sb.append(palavra.substring(0, 1).toUpperCase(PT_BR)).append(palavra.substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * Aplica a máscara quando o texto tem tantos dígitos quantos '#' ela tem; senão o texto volta
     * como está, o que permite encadear duas máscaras alternativas.
     */
    private static String mascara(String texto, String mascara) {
        String digitos = texto.replaceAll("\\D", "");
        // The second test keeps text with letters: "12a345678909" has 11 digits but comes back
        // unchanged.
        if (digitos.length() != mascara.replaceAll("[^#]", "").length() || !texto.matches("[\\d.\\-/()\\s]*")) {
            return texto;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char m : mascara.toCharArray()) {
            sb.append(m == '#' ? digitos.charAt(i++) : m);
        }
        return sb.toString();
    }
}
