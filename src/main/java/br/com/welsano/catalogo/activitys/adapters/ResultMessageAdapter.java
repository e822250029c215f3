/*
 * Renders Message objects as rows with a title, a description and an icon chosen by the message's
 * MessageTypeEnum. Row views are recycled through a ViewHolder kept in the view tag; getView sets
 * the title and description on every bind and then picks the icon from the type.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.service.resultservice.Message;
import br.com.welsano.catalogo.service.resultservice.MessageTypeEnum;

import java.util.List;

public class ResultMessageAdapter extends BaseAdapter{

    /**
     * Same list that getCount, getItem and getView read; stays null when the constructor gets a
     * null context.
     */
    List<Message> itens;
    private LayoutInflater inflater;

    /**
     * A null context leaves inflater and itens unset, so the adapter reports no rows.
     */
    public ResultMessageAdapter(Context context, List<Message> itens) {
        if(context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.itens = itens;
        }
    }

    @Override
    public int getCount() {
        if (itens != null)
            return itens.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View v = convertView;
        // No recycled view to reuse, so the row is inflated and its three child views are cached
        // in a new holder.
        if(convertView == null){
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.item_adapter_message_result,null);
            v.setTag(holder);

            holder.tvTituloMensagem = (TextView)v.findViewById(R.id.tvTituloMensagem);
            holder.tvDescricaoMensagem = (TextView)v.findViewById(R.id.tvDescricaoMensagem);
            holder.ivIcon = (ImageView) v.findViewById(R.id.ivIcon);


        }else {
            holder = (ViewHolder) v.getTag();
        }

        Message item = itens.get(position);

        // Error messages prefix the title with the message code, e.g. code 101 and title "Falha"
        // give "101 - Falha"; every other type shows the title alone.
        if(item.getMessageTypeEnum() == MessageTypeEnum.Error){
            //titulo + Codigo da mensagem
            holder.tvTituloMensagem.setText(String.format("%s - %s",
                    item.getMessageCode(),
                    item.getTitle()));
        }else{
            holder.tvTituloMensagem.setText(String.format("%s",
                    item.getTitle()));
        }

        //Descrição da mensagem
        holder.tvDescricaoMensagem.setText(item.getMessage());

        //icon
        if(item.getMessageTypeEnum() == MessageTypeEnum.Error){
            // The three type checks are independent; a type other than Error, Success or Warning
            // sets no image, so the view keeps whatever drawable it already had.
            holder.ivIcon.setImageResource(R.drawable.error_small);
        }
        if(item.getMessageTypeEnum() == MessageTypeEnum.Success)
            holder.ivIcon.setImageResource(R.drawable.ok_small);
        if(item.getMessageTypeEnum() == MessageTypeEnum.Warning)
            holder.ivIcon.setImageResource(R.drawable.warning_small);

        return v;
    }

    /**
     * Holds the two text views and the icon so recycled rows skip findViewById.
     */
    private class ViewHolder{
        TextView tvTituloMensagem, tvDescricaoMensagem;
        ImageView ivIcon;
    }

}
