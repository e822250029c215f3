package br.com.welsano.catalogo.repositorio.Criteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds the where clause of a query with its values apart, bound as parameters in the order the
 * expressions were added. Expressions are joined by "and" unless or() comes between them; a
 * connector with nothing after it is left out. A nested Criteria goes in parentheses. A Date value
 * compares by day: the column is read through date() and the value bound as yyyy-MM-dd.
 */
public class Criteria {

    /**
     * Forms of a like expression: anywhere in the text, at its start, or the whole text.
     */
    public enum like {
        /**
         * With exact the text is bound as given; % and _ inside any value still act as wildcards.
         */
        all, start, exact
    }

    private final StringBuilder where = new StringBuilder();
    private final List<Object> valores = new ArrayList<>();
    private final List<String> ordens = new ArrayList<>();
    private String conector;
    private String groupBy;
    private String limite;

    public Criteria expr(String campo, String operador, Object valor) {
        if (valor instanceof Date) {
            // Only the day of the column counts, not its time.
            campo = "date(" + campo + ")";
        }
        // Trimmed, so " <= " and "<=" give the same text.
        adicionar(campo + " " + operador.trim() + " ?");
        valores.add(valor);
        return this;
    }

    /**
     * With hora the value is compared as its time of day (HH:mm:ss) with the field as written,
     * e.g. expr("time(horaInicial)", " <= ", agora, true).
     */
    public Criteria expr(String campo, String operador, Date valor, boolean hora) {
        if (!hora) {
            return expr(campo, operador, valor);
        }
        adicionar(campo + " " + operador.trim() + " ?");
        // Locale.US keeps the digits ASCII on any device; the time is taken in the default time
        // zone, e.g. 14:05:09.
        valores.add(new SimpleDateFormat("HH:mm:ss", Locale.US).format(valor));
        return this;
    }

    public Criteria expr(String campo, like tipo, String valor) {
        String padrao = valor;
        if (tipo == like.all) {
            // For example "ab" becomes "%ab%"; with start it becomes "ab%".
            padrao = "%" + valor + "%";
        } else if (tipo == like.start) {
            padrao = valor + "%";
        }
        adicionar(campo + " like ?");
        valores.add(padrao);
        return this;
    }

    /**
     * Adds the other criteria's conditions in parentheses; its ordering and limit are not used.
     */
    public Criteria expr(Criteria criteria) {
        // An empty criteria adds nothing and leaves a pending or() for the next expression.
        if (criteria == null || criteria.where.length() == 0) {
            return this;
        }
        adicionar("(" + criteria.where + ")");
        valores.addAll(criteria.valores);
        return this;
    }

    public Criteria isNull(String campo) {
        adicionar(campo + " is null");
        return this;
    }

    public Criteria isNotNull(String campo) {
        adicionar(campo + " is not null");
        return this;
    }

    public Criteria and() {
        // Applies to the next expression only; before the first one it is dropped.
        conector = " and ";
        return this;
    }

    public Criteria or() {
        conector = " or ";
        return this;
    }

    public Criteria orderBy(String campo) {
        return orderByASC(campo);
    }

    public Criteria orderByASC(String campo) {
        ordens.add(campo + " asc");
        return this;
    }

    public Criteria orderByDESC(String campo) {
        ordens.add(campo + " desc");
        return this;
    }

    public Criteria groupBy(String campos) {
        // Replaces an earlier group by, while orderBy calls add up in call order.
        groupBy = campos;
        return this;
    }

    public Criteria limit(int quantidade) {
        limite = String.valueOf(quantidade);
        return this;
    }

    public Criteria limit(int inicio, int quantidade) {
        // For example limit(20, 10) gives "10 offset 20", which is rows 21 to 30. Replaces an
        // earlier limit.
        limite = quantidade + " offset " + inicio;
        return this;
    }

    private void adicionar(String condicao) {
        if (where.length() > 0) {
            where.append(conector == null ? " and " : conector);
        }
        where.append(condicao);
        conector = null;
    }

    /**
     * The conditions without the "where" keyword; empty when there are none.
     */
    public String getWhere() {
        return where.toString();
    }

    public List<Object> getValores() {
        // A read-only view, so expressions added later still show in it.
        return Collections.unmodifiableList(valores);
    }

    /**
     * " where .. group by .. order by .. limit ..", each part only when set.
     */
    public String getClausulas() {
        // SQL needs this order: where, group by, order by, limit.
        StringBuilder sql = new StringBuilder(getClausulasSemLimite());
        if (!ordens.isEmpty()) {
            sql.append(" order by ").append(String.join(", ", ordens));
        }
        if (limite != null) {
            sql.append(" limit ").append(limite);
        }
        return sql.toString();
    }

    /**
     * As getClausulas, without ordering and limit: the rows a count sees.
     */
    public String getClausulasSemLimite() {
        StringBuilder sql = new StringBuilder();
        if (where.length() > 0) {
            sql.append(" where ").append(where);
        }
        if (groupBy != null) {
            sql.append(" group by ").append(groupBy);
        }
        return sql.toString();
    }
}
