package br.com.welsano.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * ListView that rebuilds its fast-scroll section index whenever a new adapter is set.
 */
public class ListView extends android.widget.ListView 
{

	public ListView(Context context) 
	{
		super(context);
	}

	public ListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public ListView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}



	/**
	 * Desliga e religa o fast scroll para que o indexador de seções seja recriado com o novo adapter.
	 */
	private void invalidateSectionIndexer() 
	{
		super.setFastScrollEnabled(false);
		ListAdapter listAdapter = getAdapter();

		// Header and footer wrappers are unwrapped to get the real adapter; any adapter that is
		// not a BaseAdapter makes this cast throw ClassCastException.
		BaseAdapter baseAdapter = ((listAdapter instanceof WrapperListAdapter) ? 
				(BaseAdapter) ((WrapperListAdapter)listAdapter).getWrappedAdapter() : (BaseAdapter) listAdapter);

				if (baseAdapter == null) 				
					return;

				// Notify the ListView that the data has been changed.
				baseAdapter.notifyDataSetChanged();
				super.setFastScrollEnabled(true);

				int currentWidth  = ListView.this.getWidth();
				int currentHeight = ListView.this.getHeight();

				// Passing the same size as both old and new makes the fast scroller lay itself out
				// again without any real size change.
				super.onSizeChanged(currentWidth, currentHeight, currentWidth, currentHeight);
	}

	@Override
	public void setAdapter(ListAdapter adapter) 
	{
		super.setAdapter(adapter);
		invalidateSectionIndexer();
	}
}
