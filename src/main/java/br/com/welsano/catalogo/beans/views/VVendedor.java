/*
 * Holds one seller view row with profile flags, the linked user, seller class, team, manager and
 * flexible-balance permissions, read through getters. Identity rests on the inherited id: equals
 * and hashCode both use only id. The three-argument constructor sets id, codigoCatalogo and nome
 * for quick construction. Besides equals and hashCode, only getCodigo, hasClasse and toString
 * derive a value rather than return a field.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.utils.formatters.Formatter;

public class VVendedor extends ModelBase
{

    private String codigoCatalogo;
    private String nome;
    private String email;
    private String observacoes;
    private int nivelAcessoDispositivo;
    private long fKEquipe;
    private long fKPerfil;
    private long fKUsuario;
    private String perfil;
    private boolean ativo;
    private boolean perfilAdministrador;
    private boolean diretor;
    private boolean gerente;
    private boolean administradorBss;
    private String nomeGerente;
    // Informações do Usuário
    private boolean usuarioAtivo;
    private String nomeUsuario;
    private String login;
    // Classe dos vendedores
    private long fKClasse;
    private String codigoClasse;
    private String descricaoClasse;
    // Equipe
    private String nomeEquipe;
    // Saldo Flex
    private double valorLimiteSaldoFlex;
    private boolean permiteUtilizarSaldoFlexEmDescontosDeProdutos;
    private boolean permiteUtilizarSaldoFlexEmPrazosDePagamento;
    private boolean permiteUtilizarSaldoFlexEmDescontosDeFrete;
    private boolean permiteUtilizarSaldoFlexEmBonificaoes;
    private String codigo; // Código legado.

    private long fKGerente;

    public VVendedor()
    {
    }

    /**
     * Fills only id, codigoCatalogo and nome, and every other field keeps its Java default. As a
     * result, hasClasse returns false and getCodigo returns codigoCatalogo.
     */
    public VVendedor(long id, String codigoCatalogo, String nome)
    {
        this.id = id;
        this.codigoCatalogo = codigoCatalogo;
        this.nome = nome;
    }

    public String getCodigoCatalogo()
    {
        return codigoCatalogo;
    }

    /**
     * Falls back to codigoCatalogo when codigo is null or empty. With codigo "" and codigoCatalogo
     * "V12" it returns "V12", while with codigo "A7" it returns "A7". A codigo of only spaces is
     * kept, since isEmpty does not trim.
     */
    public String getCodigo()
    {
        return (codigo != null && !codigo.isEmpty() ? codigo : codigoCatalogo);
    }

    public String getNome()
    {
        return nome;
    }

    public String getEmail()
    {
        return email;
    }

    public String getObservacoes()
    {
        return observacoes;
    }

    public int getNivelAcessoDispositivo()
    {
        return nivelAcessoDispositivo;
    }

    public long getfKEquipe()
    {
        return fKEquipe;
    }

    public long getfKPerfil()
    {
        return fKPerfil;
    }

    public long getfKUsuario()
    {
        return fKUsuario;
    }

    public String getPerfil()
    {
        return perfil;
    }

    public boolean isAtivo()
    {
        return ativo;
    }

    public boolean isUsuarioAtivo()
    {
        return usuarioAtivo;
    }

    public boolean isPerfilAdministrador()
    {
        return perfilAdministrador;
    }

    public boolean isDiretor()
    {
        return diretor;
    }

    public boolean isGerente()
    {
        return gerente;
    }

    public boolean isAdministradorBss()
    {
        return administradorBss;
    }

    public long getfKGerente()
    {
        return fKGerente;
    }

    public String getNomeGerente()
    {
        return nomeGerente;
    }

    public String getNomeEquipe()
    {
        return nomeEquipe;
    }

    public double getValorLimiteSaldoFlex()
    {
        return valorLimiteSaldoFlex;
    }

    public boolean permiteUtilizarSaldoFlexEmDescontosDeProdutos()
    {
        return permiteUtilizarSaldoFlexEmDescontosDeProdutos;
    }

    public boolean permiteUtilizarSaldoFlexEmPrazosDePagamento()
    {
        return permiteUtilizarSaldoFlexEmPrazosDePagamento;
    }

    public boolean permiteUtilizarSaldoFlexEmDescontosDeFrete()
    {
        return permiteUtilizarSaldoFlexEmDescontosDeFrete;
    }

    public boolean permiteUtilizarSaldoFlexEmBonificaoes()
    {
        return permiteUtilizarSaldoFlexEmBonificaoes;
    }
    
    public String getDescricaoClasse()
    {
        return descricaoClasse;
    }
    
    /**
     * Returns true only for a non-null, non-empty codigoClasse. fKClasse and descricaoClasse are
     * not consulted, so a row with a class id but an empty code reports false.
     */
    public boolean hasClasse()
    {
        return (codigoClasse == null || codigoClasse.equals("") ? false : true);    
    }

    @Override
    public String toString()
    {
        // Passes nome to Formatter with TITLE_CASE and returns the formatted text. The
        // String.format with a single %s adds nothing around it.
        return String.format("%s", Formatter.getInstance(nome, Formatter.FormatTypeEnum.TITLE_CASE).format());
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof is false for null, so equals(null) returns false before any cast. Instances
        // of subclasses of VVendedor are also accepted.
        if (!(o instanceof VVendedor))
            return false;
        return (((VVendedor) o).getId() == id);
    }

    /**
     * Hashes the same id that equals compares, so equal sellers share a hash code and behave
     * correctly as HashMap or HashSet keys. For example, two sellers with id 5 are equal even if
     * their names differ.
     */
    @Override
    public int hashCode()
    {
        return Long.valueOf(id).hashCode();
    }

}
