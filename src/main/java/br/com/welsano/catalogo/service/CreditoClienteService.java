/*
 * Tracks one client's credit records and decides how much of that credit may be applied.
 * initialize(fkCliente) must run first: it loads the client's VCreditoCliente list and sets the
 * flag that checkInitialization tests, and the methods that call checkInitialization throw
 * IllegalArgumentException before then. The caller then picks one record with setVCreditoCliente,
 * and the limit and validation methods work only on that selected record. Whether credit use
 * should be offered at all comes from the configuration read through ControleService.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;
import br.com.welsano.catalogo.beans.views.VCreditoCliente;
import br.com.welsano.catalogo.repositorio.views.RepoVCreditoCliente;

import java.util.List;

public class CreditoClienteService {

    private VCreditoCliente vCreditoClienteSelecionado;
    private final RepoVCreditoCliente repoVCreditoCliente;
    private final ControleService controleService;
    private boolean initialized = false;
    private List<VCreditoCliente> vCreditoClienteList;

    public CreditoClienteService(Context context) {
        this.repoVCreditoCliente = new RepoVCreditoCliente(context);
        this.controleService = new ControleService(context);
    }

    private void checkInitialization(){
        if(!initialized){
            throw new IllegalArgumentException("O método initialize() deve ser chamado!");
        }
    }
    /**
     * The flag is set before the query, and the selection is not reset, so calling this again
     * reloads the list for another client while keeping any record already selected.
     */
    public void initialize(long fkCliente){
        this.initialized = true;
        vCreditoClienteList = this.repoVCreditoCliente.findByFkCliente(fkCliente);
    }

    /**
     * Accepts null, which clears the selection and makes every later limit zero.
     */
    public void setVCreditoCliente(VCreditoCliente vCreditoClienteSelecionado){

            this.vCreditoClienteSelecionado = vCreditoClienteSelecionado;

    }

    public boolean hasVCreditoCliente(){

        checkInitialization();

        if(vCreditoClienteList == null){
            return false;
        }

        return vCreditoClienteList.size() != 0;
    }

    public boolean hasVCreditoClienteSelecionado(){
        return vCreditoClienteSelecionado != null;
    }

    /**
     * With no configuration loaded the answer is false, not an exception.
     */
    public boolean solicitarUsoDeCreditoDoClienteNoPedido() {
        if(controleService.getConfiguracoes() == null){
            return false;
        }
        return controleService.getConfiguracoes().solicitarUsoDeCreditoDoClientesNoPedido();
    }

   public boolean solicitarUsoDeCreditoDoClienteNoOrcamento() {
        if(controleService.getConfiguracoes() == null){
            return false;
        }
        return controleService.getConfiguracoes().solicitarUsoDeCreditoDoClientesNoOrcamento();
    }

    public List<VCreditoCliente> getVCreditoClienteList() {
        return vCreditoClienteList;
    }

    /**
     * The limit is the product total scaled by the selected record's percentage over 100, capped
     * at that record's credit balance. Example: total 300, percentage 100, credit 200 gives 300,
     * which is capped to 200; with credit 500 it stays 300. No selection, a zero percentage, or a
     * credit of zero or less each give 0.
     */
    public double getValorCreditoMaximoPermitido(double valorTotalProdutos){

        checkInitialization();

        if(!hasVCreditoClienteSelecionado()){
            return 0;
        }
        // -- Se o percentual permitido for 0, independente
        // do valor de crédito, não é possível usar o crédito.
        if(vCreditoClienteSelecionado.getPercentualPermitidoUso() == 0){
            return 0;
        }
        double valorMaximo = 0;

        if(vCreditoClienteSelecionado.getValorCredito() <= 0){
            return 0;
        }

        valorMaximo = valorTotalProdutos * (vCreditoClienteSelecionado.getPercentualPermitidoUso() / 100);

        if(valorMaximo > getValorCredito()){
            valorMaximo = getValorCredito();
        }
        return valorMaximo;
    }

    /**
     * Zero is always accepted, even with nothing selected, because it returns before the limit is
     * computed. Any positive amount must not exceed getValorCreditoMaximoPermitido, so with no
     * selection every positive amount fails. Example: with a limit of 200, a request of 200 passes
     * and 200.01 fails.
     */
    public boolean validarUsoValorCredito(double valorTotalProdutos, double valorSolicitadoUso){

        checkInitialization();

        // validação partindo da ideia que não
        // pode ser permitido um valor negativo
        if(valorSolicitadoUso < 0){
            return false;
        }
        // -- Se foi digitado 0 como valor de uso ou não foi digitado nada
        if(valorSolicitadoUso == 0){
            return true;
        }

        // -- Confere o valor máximo PERMITIDO para uso, baseado no percentual
        double valorMaximoUsoCredito = getValorCreditoMaximoPermitido(valorTotalProdutos);

        // Se o valor solicitado excede o máximo permitido retorna false
        if(valorMaximoUsoCredito < valorSolicitadoUso){
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when nothing is selected. It serves as the cap inside
     * getValorCreditoMaximoPermitido.
     */
    private double getValorCredito(){

        checkInitialization();

        if(vCreditoClienteSelecionado == null){
            return 0;
        }
        return  vCreditoClienteSelecionado.getValorCredito();
    }

    /**
     * Falls back to TITULO when no record is selected.
     */
    public TipoRegistroCreditoEnum getTipoRegistroCreditoEnum(){
        if(hasVCreditoClienteSelecionado()){
          return   this.vCreditoClienteSelecionado.getTipoRegistroEnum();
        }
        return TipoRegistroCreditoEnum.TITULO;
    }
}
