/*
 * Maps each transfer type to a new uploader bound to the given Android context, so callers work
 * only through UploadRegistrosAbstract. Each call builds a fresh instance. This matters because
 * each uploader keeps the records it queried in a field between addDataToSender and onSendSuccess,
 * and sharing one instance across types or passes would mix those lists. A type without a case
 * raises a ClassNotFoundException, which UploadRegistrosService catches and logs before it moves
 * on to the next type.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload;

import android.content.Context;

import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARAnotacoesClientes;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARClientes;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARComandosExecucoes;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARContatosResponsaveis;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARLocalizacoes;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARLogAcessos;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.AROrcamentos;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARPedidos;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARPedidosBonificados;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARReferenciasBancarias;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARReferenciasComerciais;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARRegistroAtualizacao;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARResponsaveis;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARSaldoFlexDebitos;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes.ARVisitas;
import br.com.welsano.transporte.TipoTransicaoEnum;

public class ARFactory {

    /**
     * Returns a new uploader for tipo. The switch covers fifteen types, DD_Orcamentos among them.
     * A null tipo never reaches the default branch: switching on a null enum throws a
     * NullPointerException.
     */
    public static UploadRegistrosAbstract getInstance(Context context, TipoTransicaoEnum tipo) throws ClassNotFoundException {

        switch (tipo) {

            case DD_LogAcesso:
                return new ARLogAcessos(context);

            case DD_Localizacao:
                return new ARLocalizacoes(context);

            case DD_Pedido:
                return new ARPedidos(context);

            case PedidosBonificados:
                return new ARPedidosBonificados(context);
            case DD_Orcamentos:
                return new AROrcamentos(context);
            case DD_VRegistroAtualizacao:
                return new ARRegistroAtualizacao(context);
            case DD_ComandosExecucoes:
                return new ARComandosExecucoes(context);
            case DD_Visitas:
                return new ARVisitas(context);
            case DD_AnotacaoCliente:
                return new ARAnotacoesClientes(context);
            case DD_Cliente:
                return new ARClientes(context);
            case DD_ReferenciasComerciais:
                return new ARReferenciasComerciais(context);
            case DD_ReferenciasBancarias:
                return new ARReferenciasBancarias(context);
            case DD_Responsaveis:
                return new ARResponsaveis(context);
            case DD_ContatosResponsaveis:
                return new ARContatosResponsaveis(context);
            case SaldoFlexDebitos:
                return new ARSaldoFlexDebitos(context);
            default:
                // ClassNotFoundException is reused to signal an enum constant with no uploader,
                // and the message carries tipo.name(). For a constant X the message reads "Tipo X
                // nao encontrado na factory!".
                throw new ClassNotFoundException(String.format("Tipo %s nao encontrado na factory!", tipo.name()));
        }

    }

}
