/*
 * Holds one vacuum date with a getter and a setter; the Date is stored by reference, not copied.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class ManutencaoDB extends ModelBase {

    private Date dataVacuum;

    public void setDataVacuum(Date dataVacuum) {
        this.dataVacuum = dataVacuum;
    }

    public Date getDataVacuum() {
        return dataVacuum;
    }
}
