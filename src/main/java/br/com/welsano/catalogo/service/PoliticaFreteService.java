/*
 * Works out the freight charge for an order from a freight policy. initialize must run first. It
 * picks the first policy linked to the order's customer, then salesperson, then carrier, then
 * state. From that policy it loads the item that applies to the order value, and it stores that
 * value as well. getValorFrete then reads the stored item and order value: a fixed value takes
 * precedence, otherwise a percentage of the order value is used, raised to the item's minimum.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteItem;
import br.com.welsano.catalogo.beans.PoliticaFreteXCliente;
import br.com.welsano.catalogo.beans.PoliticaFreteXTransportadora;
import br.com.welsano.catalogo.beans.PoliticaFreteXUF;
import br.com.welsano.catalogo.beans.PoliticaFreteXVendedor;
import br.com.welsano.catalogo.repositorio.RepoPoliticaFrete;
import br.com.welsano.catalogo.repositorio.RepoPoliticaFreteItem;
import br.com.welsano.catalogo.repositorio.RepoPoliticaFreteXCliente;
import br.com.welsano.catalogo.repositorio.RepoPoliticaFreteXTransportadora;
import br.com.welsano.catalogo.repositorio.RepoPoliticaFreteXUF;
import br.com.welsano.catalogo.repositorio.RepoPoliticaFreteXVendedor;

public class PoliticaFreteService {

    private final RepoPoliticaFrete repoPoliticaFrete;
    private final RepoPoliticaFreteItem repoPoliticaFreteItem;
    private final RepoPoliticaFreteXCliente repoPoliticaFreteXCliente;
    private final RepoPoliticaFreteXUF repoPoliticaFreteXUF;
    private final RepoPoliticaFreteXVendedor repoPoliticaFreteXVendedor;
    private final RepoPoliticaFreteXTransportadora repoPoliticaFreteXTransportadora;

    /**
     * Result of the last initialize. It is null when no policy matched or when the chosen policy
     * has no item for the order value.
     */
    private PoliticaFreteItem politicaFreteItem;
    private double valorTotal = 0d;
    private boolean initialized = false;

    public PoliticaFreteService(Context context) {
        this.repoPoliticaFrete = new RepoPoliticaFrete(context);
        this.repoPoliticaFreteItem = new RepoPoliticaFreteItem(context);
        this.repoPoliticaFreteXCliente = new RepoPoliticaFreteXCliente(context);
        this.repoPoliticaFreteXUF = new RepoPoliticaFreteXUF(context);
        this.repoPoliticaFreteXVendedor = new RepoPoliticaFreteXVendedor(context);
        this.repoPoliticaFreteXTransportadora = new RepoPoliticaFreteXTransportadora(context);
    }

    private void checkInitialization() {
        if (!initialized)
            throw new IllegalArgumentException("O método initialize() deve ser chamado!");
    }

    public boolean hasPolicitaFrete() {
        return politicaFreteItem != null;
    }

    public void initialize(long fk_cliente, long fk_vendedor, long fk_transportadora, String uf, double valorPedido) {
        initialized = true;
        // The order value is kept for the percentage calculation in getValorFrete.
        this.valorTotal = valorPedido;
        PoliticaFreteXCliente politicaFreteXCliente = repoPoliticaFreteXCliente.findByFKCliente(fk_cliente);
        if (politicaFreteXCliente != null) {
            politicaFreteItem = repoPoliticaFreteItem.findByFKPolicitaFrete(politicaFreteXCliente.getfKPoliticaFrete(), valorPedido);
            return;
        }

        PoliticaFreteXVendedor politicaFreteXVendedor = repoPoliticaFreteXVendedor.findByFKVendedor(fk_vendedor);
        if (politicaFreteXVendedor != null) {
            politicaFreteItem = repoPoliticaFreteItem.findByFKPolicitaFrete(politicaFreteXVendedor.getfKPoliticaFrete(), valorPedido);
            return;
        }

        PoliticaFreteXTransportadora politicaFreteXTransportadora = repoPoliticaFreteXTransportadora.findByFKTransportadora(fk_transportadora);
        if (politicaFreteXTransportadora != null) {
            politicaFreteItem = repoPoliticaFreteItem.findByFKPolicitaFrete(politicaFreteXTransportadora.getfKPoliticaFrete(), valorPedido);
            return;
        }

        // This step is reached only when the customer, salesperson and carrier have no policy, so
        // uf must be non-null here. The state is matched in upper case.
        PoliticaFreteXUF politicaFreteXUF = repoPoliticaFreteXUF.findByUF(uf.toUpperCase());
        if (politicaFreteXUF != null) {
            politicaFreteItem = repoPoliticaFreteItem.findByFKPolicitaFrete(politicaFreteXUF.getfKPoliticaFrete(), valorPedido);
            return;
        }

        // Clears any item from an earlier initialize, so reusing the service for another order
        // cannot carry over a stale policy.
        politicaFreteItem = null;
    }

    public double getValorFrete(){

        if (politicaFreteItem == null)
            return 0d;

        // A positive fixed value wins outright, and the percentage and minimum are then ignored.
        if (politicaFreteItem.getValorFixo() > 0d)
            return politicaFreteItem.getValorFixo();

        if (politicaFreteItem.getValorPercentual() > 0d) {
            // The percentage is stored as a whole number. For example, an order of 1000 at 5 gives
            // 1000 * 0.05 = 50.
            double valorFrete = (valorTotal * (politicaFreteItem.getValorPercentual() / 100));

            // The minimum applies only on the percentage path. With a minimum of 80, the 50 above
            // becomes 80.
            if (valorFrete < politicaFreteItem.getValorMinimo())
                valorFrete = politicaFreteItem.getValorMinimo();

            return valorFrete;
        }

        return 0d;
    }

}
