/*
 * Shows a number split into two text parts, the part before the first comma and a smaller comma
 * part, between a prefix label and a suffix label. Each setter stores its value in a field, and
 * most then call buildTextViews. That method reapplies colors, style, texts, sizes and typefaces
 * to all four labels from those fields, so the fields hold what is shown and any rebuild restores
 * it.
 */
package br.com.welsano.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.welsano.catalogo.R;

public class TextViewPreAndSufix extends LinearLayout 
{
	private View 	view;

	private TextView tvValueOne;
	private TextView tvValueTwo;
	private TextView tvPrefix;
	private TextView tvSufix;

	private String value1="";
	private String value2="";

	private String sufix;
	private String prefix;
	private String text;

	private boolean italic=false;
	private boolean bold=true;

	private int colorValue=Color.parseColor("#73879C");
	private int colorSufixAndPrefix=Color.parseColor("#73879C");
	private int style=R.style.label_nomargin;
	private float fontSize=12;
	/**
	 * Share of fontSize used for the comma part: with 12 and 0.7, tvValueTwo is drawn at 8.4 sp.
	 */
	private float percentFontSize=(float) 0.7;

	public TextViewPreAndSufix(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// With attachToRoot true, the layout's children are added under this LinearLayout, so the
		// findViewById calls below find them.
		view=LayoutInflater.from(context).inflate(R.layout.text_view_pre_and_sufix, this,true);

		tvPrefix	= (TextView)findViewById(R.id.tvPrefix);
		tvSufix		= (TextView)findViewById(R.id.tvSufix);

		tvValueOne	= (TextView)findViewById(R.id.tvValueOne);
		tvValueTwo	= (TextView)findViewById(R.id.tvValueTwo);

		// Starts from the inflated layout's text size, converted from pixels to sp, the unit
		// later setTextSize calls read.
		fontSize=tvValueOne.getTextSize()/getResources().getDisplayMetrics().scaledDensity;
		
		buildTextViews();
	}

	public void setText(String text)
	{
		this.text=text;
		// E.g. "12,50" shows "12" and a smaller ",50"; a text without a comma shows whole.
		String[] split=text.split(",");
		// Only the first comma splits the value: "1,2,3" gives "1" and ",2", and the rest is
		// dropped.
		value1=split[0];
		value2=split.length > 1 ? String.format(",%s", split[1]) : "";

		buildTextViews();
	}
	public void setTextColor(int color)
	{
		this.colorValue=color;
		buildTextViews();
	}
	public void setBold(boolean bold)
	{
		this.bold=bold;
		buildTextViews();
	}
	public void setItalic(boolean italic)
	{
		this.italic=italic;
		buildTextViews();
	}
	public void setTextColorSufixAndPrefix(int color)
	{
		this.colorSufixAndPrefix=color;
		buildTextViews();
	}
	public void setSufix(String sufix)
	{
		this.sufix=sufix;
		buildTextViews();
	}

	/**
	 * Sets only the prefix label and does not rebuild; the stored prefix is applied again on any
	 * later rebuild.
	 */
	public void setPrefix(String prefix)
	{
		this.prefix=prefix;
		tvPrefix.setText(prefix);
	}

	/**
	 * Only stores the size; the new size shows on the next setter call that runs buildTextViews.
	 */
	public void setFontSize(float size)
	{
		this.fontSize=size;
	}

	public void setStyle(int style)
	{
		this.style=style;
		buildTextViews();
	}

	public void setPercentFontSize(float percentFontSize)
	{
		this.percentFontSize=percentFontSize;
		buildTextViews();
	}
	
	private void buildTextViews()
	{
		tvValueOne.setTextColor(colorValue);
		tvValueTwo.setTextColor(colorValue);
		tvPrefix.setTextColor(colorSufixAndPrefix);
		tvSufix.setTextColor(colorSufixAndPrefix);
		tvValueOne.setTextAppearance(getContext(), style);
		tvValueTwo.setTextAppearance(getContext(), style);
		tvPrefix.setTextAppearance(getContext(), style);
		tvSufix.setTextAppearance(getContext(), style);

		tvSufix.setText(sufix);
		tvValueOne.setText(value1);
		tvValueTwo.setText(value2);
		tvPrefix.setText(prefix);
		// Sizes are set after setTextAppearance, so a text size in the style does not replace
		// them; setTextSize with a float reads the value as sp.
		tvValueOne.setTextSize(fontSize);
		tvValueTwo.setTextSize(fontSize*percentFontSize);

		/**italic**/
		if(italic)
		{
			tvValueOne.setTypeface(tvValueOne.getTypeface(), Typeface.ITALIC);
			tvValueTwo.setTypeface(tvValueTwo.getTypeface(), Typeface.ITALIC);
		}
		else
		{
			tvValueOne.setTypeface(tvValueOne.getTypeface(), Typeface.NORMAL);
			tvValueTwo.setTypeface(tvValueTwo.getTypeface(), Typeface.NORMAL);
		}
		/**bold**/
		if(bold)
		{
			tvValueOne.setTypeface(tvValueOne.getTypeface(), Typeface.BOLD);
			tvValueTwo.setTypeface(tvValueTwo.getTypeface(), Typeface.BOLD);
		}
		else
		{
			tvValueOne.setTypeface(tvValueOne.getTypeface(), Typeface.NORMAL);
			tvValueTwo.setTypeface(tvValueTwo.getTypeface(), Typeface.NORMAL);
		}
		
		refreshDrawableState();
	}
}
