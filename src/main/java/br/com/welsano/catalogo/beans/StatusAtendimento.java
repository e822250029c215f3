/*
 * Records a status change on an atendimento: user, date, status, validity flag and note.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class StatusAtendimento extends ModelBase {
    private String usuario;
    private long fKUsuario;
    private Date data;
    private long fKStatus;
    private String status;
    private boolean valido;
    private long fKAtendimento;
    private String observacao;

}
