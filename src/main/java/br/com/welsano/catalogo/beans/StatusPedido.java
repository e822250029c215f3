/*
 * One status step of an ERP order: posting date, status key, responsible, sequence and notes.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class StatusPedido extends ModelBase {

    private String codigoCatalogo;
    private Date lancamento;
    private long fKPedidoErp;
    private long fKStatus;
    private String responsavel;
    private int sequencia;
    private String observacoes;
}
