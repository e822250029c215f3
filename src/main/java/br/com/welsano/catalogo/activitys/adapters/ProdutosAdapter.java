/*
 * Lists products in a ListView with alphabetical letter headers and a fast-scroll section index
 * built from each description's first letter. The constructor loads the first stored
 * Configuracoes, or a default one when none exists, to decide whether stock and brand rows show,
 * then builds the index once. runIndex records each upper-cased first letter at the position where
 * it first appears, and the three SectionIndexer methods answer from that index. getView shows a
 * header only where an item's first letter differs from the previous item's, so the list is
 * expected to arrive grouped by first letter.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter para lista de produtos
 */
public class ProdutosAdapter extends BaseAdapter implements SectionIndexer {

    private List<VProduto> vProdutoList;
    private LayoutInflater inflater;
    /**
     * Upper-cased first letter mapped to the first position holding it; null when the list was
     * null.
     */
    private HashMap<String, Integer> mapIndex;
    private List<String> sectionsList;//Letras das seções na ordem da lista
    private RepoConfiguracoes repoConfiguracoes;
    /**
     * Read once in the constructor, so settings changed later only take effect in a new adapter.
     */
    private Configuracoes configuracoes;

    public ProdutosAdapter(Activity activity, List<VProduto> vProdutoList) {
        this.vProdutoList = vProdutoList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        repoConfiguracoes = new RepoConfiguracoes(activity);
        configuracoes = repoConfiguracoes.findFirst();
        // A default Configuracoes lets getView call its methods without null checks when nothing
        // is stored.
        if(configuracoes == null)
            configuracoes = new Configuracoes();
        //Inicar indexação
        runIndex();
    }

    @Override
    public int getCount() {
        return vProdutoList != null ? vProdutoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return vProdutoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.item_adapter_produto, null);
            holder.tvLetraNome = (TextView) view.findViewById(R.id.tvLetraNome);
            holder.layoutCabecalhoLetra = view.findViewById(R.id.layoutCabecalhoLetra);
            holder.layoutMarca = view.findViewById(R.id.layoutMarca);
            holder.tvDescricaoProduto = (TextView) view.findViewById(R.id.tvDescricaoProduto);
            holder.tvCodigoProduto = (TextView) view.findViewById(R.id.tvCodigoProduto);
            holder.tvCodigoEanProduto = (TextView) view.findViewById(R.id.tvCodigoEanProduto);
            holder.tvCodigoReferenciaProduto = (TextView) view.findViewById(R.id.tvCodigoReferenciaProduto);
            holder.tvPrecoVendaProduto = (TextView) view.findViewById(R.id.tvPrecoVendaProduto);
            holder.tvGrupoProduto = (TextView) view.findViewById(R.id.tvGrupoProduto);
            holder.tvSubGrupoProduto = (TextView) view.findViewById(R.id.tvSubGrupoProduto);
            holder.tvMarcaProduto = (TextView) view.findViewById(R.id.tvMarcaProduto);
            holder.layoutEstoqueAtual = view.findViewById(R.id.layoutEstoqueAtual);
            holder.tvEstoqueProduto = (TextView) view.findViewById(R.id.tvEstoqueProduto);
            holder.tvQuantidadePedidoFornecedor = (TextView) view.findViewById(R.id.tvQuantidadePedidoFornecedor);

            // The holder travels with the row view, so a recycled convertView skips all the
            // lookups above.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        VProduto item = vProdutoList.get(position);

        //Se a o usuario nao optar por exibir o estoque atual deve-se ocultar este layout
        if (!configuracoes.mostrarEstoqueEmProdutos()) {
            holder.layoutEstoqueAtual.setVisibility(View.GONE);
        } else {
            holder.layoutEstoqueAtual.setVisibility(View.VISIBLE);
        }

        //Se a o usuario nao optar por exibir o nome da marca deve-se ocultar este layout
        if (!configuracoes.mostrarMarcaEmProdutos()) {
            holder.layoutMarca.setVisibility(View.GONE);
        } else {
            holder.layoutMarca.setVisibility(View.VISIBLE);
        }

        //Controlar o cabecalho
        if (position > 0) {
            VProduto previousItem = vProdutoList.get(position - 1);

            //Comparação da primeira letra da descrição do item atual e anterior
            if (Formatter.getInstance(previousItem.getDescricao(),
                    Formatter.FormatTypeEnum.FIRST_LETTER).format().equalsIgnoreCase(Formatter.getInstance(item.getDescricao(),
                    Formatter.FormatTypeEnum.FIRST_LETTER).format())) {

                holder.layoutCabecalhoLetra.setVisibility(View.GONE);
            } else {
                holder.layoutCabecalhoLetra.setVisibility(View.VISIBLE);
            }

        } else {
            // The first row never shows a header.
            holder.layoutCabecalhoLetra.setVisibility(View.GONE);
        }

        // The letter is set even when the header is hidden, so a reused view that later shows its
        // header displays the right letter.
        holder.tvLetraNome.setText(Formatter.getInstance(item.getDescricao(),
                Formatter.FormatTypeEnum.FIRST_LETTER).format());
        holder.tvDescricaoProduto.setText(String.format("%s",
                Formatter.getInstance(item.getDescricao(),
                Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvCodigoProduto.setText(String.format("%s", item.getCodigo()));
        holder.tvCodigoEanProduto.setText(String.format("%s", item.getEan()));
        holder.tvCodigoReferenciaProduto.setText(String.format("%s", item.getReferencia()));
        // The price is shown with the R$ prefix and two decimals.
        holder.tvPrecoVendaProduto.setText(String.format("R$ %s",
                Formatter.getInstance(item.getPrecoVenda(),
                Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvGrupoProduto.setText(String.format("%s",
                Formatter.getInstance(item.getDescricaoGrupo(),
                Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvSubGrupoProduto.setText(String.format("%s",
                Formatter.getInstance(item.getDescricaoSubGrupo(),
                Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvMarcaProduto.setText(String.format("%s",
                Formatter.getInstance(item.getDescricaoMarca(),
                Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvEstoqueProduto.setText(Formatter.getInstance(item.getQuantidadeEmEstoque(),
                Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        holder.tvQuantidadePedidoFornecedor.setText(Formatter.getInstance(item.getQuantidadePedidoFornecedor(),
                Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        return view;
    }

    public class ViewHolder {
        TextView tvLetraNome;
        TextView tvDescricaoProduto;
        TextView tvCodigoProduto;
        TextView tvCodigoEanProduto;
        TextView tvCodigoReferenciaProduto;
        TextView tvPrecoVendaProduto;
        TextView tvEstoqueProduto;
        TextView tvGrupoProduto;
        TextView tvSubGrupoProduto;
        TextView tvMarcaProduto;
        TextView tvQuantidadePedidoFornecedor;
        View layoutCabecalhoLetra;
        View layoutMarca;
        View layoutEstoqueAtual;
    }

    /**
     * Processo de indexação de elementos
     */
    private void runIndex() {
        // With no list, mapIndex and sectionsList stay null, and the section methods check for
        // that.
        if (vProdutoList == null)
            return;

        mapIndex = new HashMap<>();
        sectionsList = new ArrayList<>();

        // Example: if FIRST_LETTER yields "A", "a", "B" for positions 0, 1, 2, upper-casing merges
        // the first two, giving mapIndex {A=0, B=2} and sectionsList [A, B].
        for (int x = 0; x < vProdutoList.size(); x++) {
            String descricao = Formatter.getInstance(vProdutoList.get(x).getDescricao(),
                    Formatter.FormatTypeEnum.FIRST_LETTER)
            .format().toUpperCase();
            if (!mapIndex.containsKey(descricao)) {
                mapIndex.put(descricao, x);
                sectionsList.add(descricao);
            }
        }
    }

    @Override
    public Object[] getSections() {
        // With no index, there are no sections to offer.
        if(sectionsList == null)
            return null;
        return sectionsList.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        if(sectionsList == null)
            return 0;

        // A section index at or past the end of the list falls back to the top of the list.
        if(section >= sectionsList.size())
            return 0;

        if(mapIndex == null)
            return 0;

        // Returns the first position for the section's letter; with the index {A=0, B=2}, section
        // 1 gives 2.
        return mapIndex.get(sectionsList.get(section));
    }

    /**
     * Obtem a sessão pela letra do nome do produto
     */
    @Override
    public int getSectionForPosition(int position) {
        // The letter is derived exactly as in runIndex, upper case included, so indexOf can match
        // it; a letter not in the index gives -1.
        String descricao = Formatter.getInstance(vProdutoList.get(position).getDescricao(),
                Formatter.FormatTypeEnum.FIRST_LETTER)
        .format().toUpperCase();
        return sectionsList.indexOf(descricao);
    }
}
