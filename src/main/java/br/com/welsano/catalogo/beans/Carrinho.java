/*
 * Holds one cart line: product keys and texts, quantities in units, per package and as a package
 * count, gross and net unit prices and totals, discounts, ST and IPI bases, rates and values,
 * price table keys and codes, notes and a units-or-packages priority. Every setter stores its
 * value as given and no method computes one field from another, so totals, discounts and taxes
 * stay whatever the caller last wrote. The priority is kept as an int and crosses the class
 * boundary only as PrioridadeUnidadesOuEmbalagensEnum.
 */
package br.com.welsano.catalogo.beans;

public class Carrinho extends ModelBase {
    //region "Attributes"
    private long fKProdutoCatalogo;
    private long fKProduto;
    private String produto;
    private String referenciaProduto;
    private String descricaoProduto;
    /**
     * Declared int, unlike the other three quantity fields, which are doubles, so fractional unit
     * counts cannot be held here.
     */
    private int quantidadeUnitaria;
    private double quantidadeDaEmbalagem;
    private double quantidadeDeEmbalagens;
    /**
     * Not derived from quantidadeDaEmbalagem and quantidadeDeEmbalagens; with 12 per package and 3
     * packages it stays at whatever was last set, 0 by default, not 36, until setQuantidadeTotal
     * is called.
     */
    private double quantidadeTotal;
    private double precoUnitarioBruto;
    private double precoUnitarioLiquido;
    /**
     * The bruto and liquido totals are independent fields; setting a unit price does not update
     * either total.
     */
    private double valorTotalBruto;
    private double valorTotalLiquido;
    /**
     * Unit, total and flex discounts and the percentage are four separate values; none is
     * recalculated when another changes.
     */
    private double descontoUnitario;
    private double descontoTotal;
    private double descontoFlex;
    private double percentualDesconto;
    /**
     * Plain int with no uniqueness or ordering check in this class.
     */
    private int sequencia;
    private long fKLaminasXProdutos;
    private double valorTotalConsumidor;
    /**
     * The ST trio of base, percentage and value, and the IPI trio below, are each stored
     * separately, so valorSt is not computed here; with base 100 and percentualSt 10, valorSt
     * keeps whatever was last set instead of becoming 10.
     */
    private double baseCalculoSt;
    private double percentualSt;
    private double valorSt;
    private double baseCalculoIpi;
    private double percentualIpi;
    private double valorIpi;
    /**
     * Long keys for the price table and its item, paired with the catalogue code strings below;
     * nothing links a key to its code, so the setters allow them to disagree.
     */
    private long fKTabelaPreco;
    private long fKTabelaPrecoItem;
    private String codigoCatalogoTabelaPreco;
    private String codigoCatalogoTabelaPrecoItem;
    private String observacoes;
    /**
     * Kept as the enum's int value and reached only through getPriorizarUnidadesOuEmbalagensEnum
     * and setPriorizarUnidadesOuEmbalagens; there is no int accessor.
     */
    private int priorizarUnidadesOuEmbalagens;
    //endregion

    //region "Getters and Setters"
    public long getfKProduto() {
        return fKProduto;
    }

    public void setfKProdutoCatalogo(long fKProdutoCatalogo) { this.fKProdutoCatalogo = fKProdutoCatalogo; }

    public void setfKProduto(long fKProduto) {
        this.fKProduto = fKProduto;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public String getReferenciaProduto() {
        return referenciaProduto;
    }

    public void setReferenciaProduto(String referenciaProduto) {
        this.referenciaProduto = referenciaProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public int getQuantidadeUnitaria() {
        return quantidadeUnitaria;
    }

    public void setQuantidadeUnitaria(int quantidadeUnitaria) {
        this.quantidadeUnitaria = quantidadeUnitaria;
    }

    /**
     * quantidadeDaEmbalagem and quantidadeDeEmbalagens differ by a single word; this pair reads
     * and writes the first, the pair below the second.
     */
    public double getQuantidadeDaEmbalagem() {
        return quantidadeDaEmbalagem;
    }

    public void setQuantidadeDaEmbalagem(double quantidadeDaEmbalagem) {
        this.quantidadeDaEmbalagem = quantidadeDaEmbalagem;
    }

    public double getQuantidadeDeEmbalagens() {
        return quantidadeDeEmbalagens;
    }

    public void setQuantidadeDeEmbalagens(double quantidadeDeEmbalagens) {
        this.quantidadeDeEmbalagens = quantidadeDeEmbalagens;
    }

    public double getQuantidadeTotal() {
        return quantidadeTotal;
    }

    public void setQuantidadeTotal(double quantidadeTotal) {
        this.quantidadeTotal = quantidadeTotal;
    }

    public double getPrecoUnitarioBruto() {
        return precoUnitarioBruto;
    }

    public void setPrecoUnitarioBruto(double precoUnitarioBruto) {
        this.precoUnitarioBruto = precoUnitarioBruto;
    }

    public double getPrecoUnitarioLiquido() {
        return precoUnitarioLiquido;
    }

    public void setPrecoUnitarioLiquido(double precoUnitarioLiquido) {
        this.precoUnitarioLiquido = precoUnitarioLiquido;
    }

    public double getValorTotalBruto() {
        return valorTotalBruto;
    }

    public void setValorTotalBruto(double valorTotalBruto) {
        this.valorTotalBruto = valorTotalBruto;
    }

    public double getValorTotalLiquido() {
        return valorTotalLiquido;
    }

    public void setValorTotalLiquido(double valorTotalLiquido) {
        this.valorTotalLiquido = valorTotalLiquido;
    }

    public double getDescontoUnitario() {
        return descontoUnitario;
    }

    public void setDescontoUnitario(double descontoUnitario) {
        this.descontoUnitario = descontoUnitario;
    }

    public double getDescontoTotal() {
        return descontoTotal;
    }

    public void setDescontoTotal(double descontoTotal) {
        this.descontoTotal = descontoTotal;
    }

    public double getPercentualDesconto() {
        return percentualDesconto;
    }

    public void setPercentualDesconto(double percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
    }

    public long getfKLaminasXProdutos() {
        return fKLaminasXProdutos;
    }

    public void setfKLaminasXProdutos(long fKLaminasXProdutos) {
        this.fKLaminasXProdutos = fKLaminasXProdutos;
    }

    public double getBaseCalculoSt() {
        return baseCalculoSt;
    }

    public void setBaseCalculoSt(double baseCalculoSt) {
        this.baseCalculoSt = baseCalculoSt;
    }

    public double getPercentualSt() {
        return percentualSt;
    }

    public void setPercentualSt(double percentualSt) {
        this.percentualSt = percentualSt;
    }

    public double getValorSt() {
        return valorSt;
    }

    public void setValorSt(double valorSt) {
        this.valorSt = valorSt;
    }

    public double getBaseCalculoIpi() {
        return baseCalculoIpi;
    }

    public void setBaseCalculoIpi(double baseCalculoIpi) {
        this.baseCalculoIpi = baseCalculoIpi;
    }

    public double getPercentualIpi() {
        return percentualIpi;
    }

    public void setPercentualIpi(double percentualIpi) {
        this.percentualIpi = percentualIpi;
    }

    public double getValorIpi() {
        return valorIpi;
    }

    public void setValorIpi(double valorIpi) {
        this.valorIpi = valorIpi;
    }

    public String getCodigoCatalogoTabelaPreco() {
        return codigoCatalogoTabelaPreco;
    }

    public void setCodigoCatalogoTabelaPreco(String codigoCatalogoTabelaPreco) {
        this.codigoCatalogoTabelaPreco = codigoCatalogoTabelaPreco;
    }

    public String getCodigoCatalogoTabelaPrecoItem() {
        return codigoCatalogoTabelaPrecoItem;
    }

    public void setCodigoCatalogoTabelaPrecoItem(String codigoCatalogoTabelaPrecoItem) {
        this.codigoCatalogoTabelaPrecoItem = codigoCatalogoTabelaPrecoItem;
    }

    public long getfKTabelaPreco() {
        return fKTabelaPreco;
    }

    public void setfKTabelaPreco(long fKTabelaPreco) {
        this.fKTabelaPreco = fKTabelaPreco;
    }

    public long getfKTabelaPrecoItem() {
        return fKTabelaPrecoItem;
    }

    public void setfKTabelaPrecoItem(long fKTabelaPrecoItem) {
        this.fKTabelaPrecoItem = fKTabelaPrecoItem;
    }

    /**
     * Stored as given, so null and empty text are both kept unchanged.
     */
    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    /**
     * Converts the stored int with PrioridadeUnidadesOuEmbalagensEnum.fromKey on every call; a
     * field never set passes 0 to fromKey.
     */
    public PrioridadeUnidadesOuEmbalagensEnum getPriorizarUnidadesOuEmbalagensEnum() {
        return PrioridadeUnidadesOuEmbalagensEnum.fromKey(priorizarUnidadesOuEmbalagens);
    }

    /**
     * Stores puoee.getValor(), so a null argument throws NullPointerException before the field
     * changes.
     */
    public void setPriorizarUnidadesOuEmbalagens(PrioridadeUnidadesOuEmbalagensEnum puoee) {
        this.priorizarUnidadesOuEmbalagens = puoee.getValor();
    }

    /**
     * Set apart from the bruto and liquido totals; no method here ties this value to them.
     */
    public double getValorTotalConsumidor() {
        return valorTotalConsumidor;
    }

    public void setValorTotalConsumidor(double valorTotalConsumidor) {
        this.valorTotalConsumidor = valorTotalConsumidor;
    }

    public double getDescontoFlex() {
        return descontoFlex;
    }

    public void setDescontoFlex(double descontoFlex) {
        this.descontoFlex = descontoFlex;
    }
    //endregion
}
