/*
 * Shows VLamina entries in a list, each with its description, active item count, an image and a
 * promotion validity label. Image loading goes through a BitmapHelper that the adapter creates and
 * owns. The owner calls stopThread to stop that helper's thread when the list is no longer needed.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VLamina;
import br.com.welsano.utils.BitmapHelper;

import java.util.List;

/**
 * Este Objeto é utilizado para exibir as laminas na Listagem
 */

public class LaminaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Kept so each bind can resolve the entry's full image file name through getFullFileName.
	 */
	private Context context;

  	private List<VLamina> vLaminaList;
  	private BitmapHelper bitmapHelper;
	
	
	/**
	 * With a null activity the inflater, list and bitmapHelper all stay null. getCount then
	 * returns 0, so the list shows no rows.
	 */
	public LaminaAdapter(Activity activity, List<VLamina> lamList) {
		this.context = activity;
		if (activity != null) {
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.vLaminaList = lamList;
			bitmapHelper = new BitmapHelper();
		}
	}

	/**
	 * Para a thread do BitmapHelper que carrega as imagens das laminas
	 */
	public void stopThread()
	{
		// The null check covers an adapter built with a null activity, where no helper was
		// created.
		if (bitmapHelper != null) {
			bitmapHelper.stopThread();	
		}
	}
	
	@Override
	public int getCount() {
		if (vLaminaList == null) {
			return 0;
		} else {
			return vLaminaList.size();
		}
		
	}

	@Override
	public Object getItem(int position) {
		return vLaminaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_adapter_lamina, null);
			convertView.setTag(holder);
			holder.tDescricao = (TextView) convertView.findViewById(R.id.tvDescricao);
			holder.imgLamina = (ImageView) convertView.findViewById(R.id.imgLamina);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progressLamina);
			holder.tvDataValidadePromocao = (TextView) convertView.findViewById(R.id.tvDataValidadePromocao);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VLamina v = vLaminaList.get(position);

		// The description is followed by the active item count in parentheses, for example "Verão
		// (12)".
		holder.tDescricao.setText(String.format("%s (%s)", v.getDescricao(), v.getQuantidadeItensAtivos()));
		
		// The file path, image view and progress bar go to the shared BitmapHelper, which handles
		// loading the image into this row.
		bitmapHelper.processBitmap(v.getFullFileName(context), holder.imgLamina, holder.progress);
		
		// Only items that are not on promotion hide the validity date. Promoted items make it
		// visible again, since the row may have been recycled from a hidden one.
		if (!v.isEmPromocao()) {
			holder.tvDataValidadePromocao.setText(convertView.getContext().getString(R.string.str_vazio));
			holder.tvDataValidadePromocao.setVisibility(View.GONE);
		} else {
			holder.tvDataValidadePromocao.setVisibility(View.VISIBLE);
		}

		return convertView;
	}


	private class ViewHolder {
		TextView tDescricao;
		ImageView imgLamina;
		ProgressBar progress;
		TextView tvDataValidadePromocao;
	}
}
