/*
 * A paged formula keyboard built on ViewPagerBase. Each page is inflated from a layout, and every
 * RelativeLayout inside it is wired to this view's onClick. A click maps the key's id to a piece
 * of text (a character, a symbol, or a TeX-style template with empty {} slots) and hands it to the
 * FormulaListener. Nothing is emitted until setFormulaListener has been called.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altania.jieti.R;
import com.altania.jieti.util.ViewInflater;

import java.util.ArrayList;

public class ViewFormulaBox extends ViewPagerBase implements View.OnClickListener {

	FormulaListener listener;

	public ViewFormulaBox(Context context) {
		super(context);
		initPages();
	}

	public ViewFormulaBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPages();
	}
	
	/**
	 * Walks the view tree depth first. Every RelativeLayout at any depth, including ones nested in
	 * other RelativeLayouts, becomes a key that sends its clicks to onClick. Other view groups are
	 * only searched, and leaf views that are not RelativeLayouts are ignored.
	 */
	private void bindClicks(View parentView){
		if(parentView instanceof RelativeLayout){
			parentView.setOnClickListener(this);
		}
		if(parentView instanceof ViewGroup){
			
			int childs = ((ViewGroup)parentView).getChildCount();
			for(int i = 0;i < childs;i++){
				bindClicks(((ViewGroup)parentView).getChildAt(i));
			}
		}
	}

	/**
	 * Runs after the base constructor has stored context, which the inflater needs. Seven pages
	 * are built from layouts 5, 1, 2, 3, 4, 5, 1, so the five distinct layouts sit at indices 1 to
	 * 5, with a copy of the last one before them and a copy of the first one after them. Starting
	 * at item 1 shows layout 1. The PageChangeListener is set with setOnPageChangeListener,
	 * separately from the one the base constructor added with addOnPageChangeListener.
	 */
	private void initPages() {
		ArrayList pages = new ArrayList();
		LinearLayout page = null;
		page =  (LinearLayout) ViewInflater.inflate(this.context, R.layout.view_formula_box_5, null);
		bindClicks(page);
		pages.add(page);
		page =  (LinearLayout) ViewInflater.inflate(this.context, R.layout.view_formula_box_1, null);
		bindClicks(page);
		pages.add(page);
		page =  (LinearLayout) ViewInflater.inflate(this.context, R.layout.view_formula_box_2, null);
		bindClicks(page);
		pages.add(page);
		page =  (LinearLayout) ViewInflater.inflate(this.context, R.layout.view_formula_box_3, null);
		bindClicks(page);
		pages.add(page);
		page =  (LinearLayout) ViewInflater.inflate(this.context, R.layout.view_formula_box_4, null);
		bindClicks(page);
		pages.add(page);
		page =  (LinearLayout) ViewInflater.inflate(this.context, R.layout.view_formula_box_5, null);
		bindClicks(page);
		pages.add(page);
		page =  (LinearLayout) ViewInflater.inflate(this.context, R.layout.view_formula_box_1, null);
		bindClicks(page);
		pages.add(page);
		setPages(pages);
		this.setOnPageChangeListener(new PageChangeListener(this));
		this.setCurrentItem(1);
	}

	/**
	 * Until this is set, onClick does no lookup and emits nothing.
	 */
	public void setFormulaListener(FormulaListener listener) {
		this.listener = listener;
	}

	/**
	 * Maps the clicked key's id to the text it inserts. An id that matches no case leaves text
	 * empty and sends nothing.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		String text = "";
		if (listener != null) {
			switch (v.getId()) {
			// The digit keys insert their digit as a single character.
			case R.id.panel_box_n0:
				text = "0";
				break;
			case R.id.panel_box_n1:
				text = "1";
				break;
			case R.id.panel_box_n2:
				text = "2";
				break;
			case R.id.panel_box_n3:
				text = "3";
				break;
			case R.id.panel_box_n4:
				text = "4";
				break;
			case R.id.panel_box_n5:
				text = "5";
				break;
			case R.id.panel_box_n6:
				text = "6";
				break;
			case R.id.panel_box_n7:
				text = "7";
				break;
			case R.id.panel_box_n8:
				text = "8";
				break;
			case R.id.panel_box_n9:
				text = "9";
				break;
			case R.id.panel_box_ndian:
				text = ".";
				break;
			// Lowercase letters insert themselves; d, p, q, u, v and w have no case here.
			case R.id.panel_box_x:
				text = "x";
				break;
			case R.id.panel_box_a:
				text = "a";
				break;
			case R.id.panel_box_b:
				text = "b";
				break;
			case R.id.panel_box_c:
				text = "c";
				break;
			case R.id.panel_box_e:
				text = "e";
				break;
			case R.id.panel_box_f:
				text = "f";
				break;
			case R.id.panel_box_g:
				text = "g";
				break;
			case R.id.panel_box_h:
				text = "h";
				break;
			case R.id.panel_box_i:
				text = "i";
				break;
			case R.id.panel_box_j:
				text = "j";
				break;
			case R.id.panel_box_k:
				text = "k";
				break;
			case R.id.panel_box_l:
				text = "l";
				break;
			case R.id.panel_box_m:
				text = "m";
				break;
			case R.id.panel_box_n:
				text = "n";
				break;
			case R.id.panel_box_o:
				text = "o";
				break;
			case R.id.panel_box_r:
				text = "r";
				break;
			case R.id.panel_box_s:
				text = "s";
				break;
			case R.id.panel_box_t:
				text = "t";
				break;
			case R.id.panel_box_y:
				text = "y";
				break;
			case R.id.panel_box_z:
				text = "z";
				break;
			// The doubled-letter ids insert the uppercase letter.
			case R.id.panel_box_aa:
				text = "A";
				break;
			case R.id.panel_box_bb:
				text = "B";
				break;
			case R.id.panel_box_cc:
				text = "C";
				break;
			case R.id.panel_box_dd:
				text = "D";
				break;
			case R.id.panel_box_ee:
				text = "E";
				break;
			case R.id.panel_box_ff:
				text = "F";
				break;
			case R.id.panel_box_gg:
				text = "G";
				break;
			case R.id.panel_box_hh:
				text = "H";
				break;
			case R.id.panel_box_ll:
				text = "L";
				break;
			case R.id.panel_box_mm:
				text = "M";
				break;
			case R.id.panel_box_nn:
				text = "N";
				break;
			case R.id.panel_box_oo:
				text = "O";
				break;
			case R.id.panel_box_pp:
				text = "P";
				break;
			case R.id.panel_box_qq:
				text = "Q";
				break;
			case R.id.panel_box_rr:
				text = "R";
				break;
			case R.id.panel_box_ss:
				text = "S";
				break;
			case R.id.panel_box_tt:
				text = "T";
				break;
			case R.id.panel_box_ww:
				text = "W";
				break;
			// Templates from here on leave empty {} or [] slots for the user to fill: a
			// superscript, a subscript, and, in the following cases, roots and the combined sub-
			// and superscript.
			case R.id.panel_box_pf:
				text = "{}^{}";
				break;
			case R.id.panel_box_xb:
				text = "{}_{}";
				break;
			case R.id.panel_box_kpf:
				text = "\\sqrt{}";
				break;
			case R.id.panel_box_kncf:
				text = "\\sqrt[]{}";
				break;
			case R.id.panel_box_sxb:
				text = "{}_{}^{}";
				break;
			case R.id.panel_box_xh:
				// Unlike the other templates, this one ends with a trailing space.
				text = "\\overset{.}{} ";
				break;
			case R.id.panel_box_pj:
				text = "\\overline{}";
				break;
			case R.id.panel_box_xl:
				text = "\\overrightarrow{}";
				break;
			case R.id.panel_box_hu:
				text = "\\widehat{}";
				break;
			case R.id.panel_box_xhx:
				text = "\\underline{}";
				break;
			// Braced systems: this case gives two empty rows, and the next gives three.
			case R.id.panel_box_lfc:
				text = "\\left\\{\\begin{array}{c}\\\\{}\\\\{}\\end{array}\\right.";
				break;
			case R.id.panel_box_sfc:
				text = "\\left\\{\\begin{array}{c}\\\\{}\\\\{}\\\\{}\\end{array}\\right.";
				break;
			// Integral, limit and sum templates carry slots for their bounds and their body.
			case R.id.panel_box_jf:
				text = "\\int_{}^{}{}";
				break;
			case R.id.panel_box_jx:
				text = "\\lim_{}{}";
				break;
			case R.id.panel_box_qh:
				text = "\\sum_{}^{}{}";
				break;
			// Function names are inserted as plain letters with no leading backslash, unlike the
			// log template below.
			case R.id.panel_box_sin2:
				text = "sin";
				break;
			case R.id.panel_box_cos2:
				text = "cos";
				break;
			case R.id.panel_box_tan2:
				text = "tan";
				break;
			case R.id.panel_box_cot2:
				text = "cot";
				break;
			case R.id.panel_box_ds:
				text = "\\log_{}{}";
				break;
			// Arithmetic keys insert the Unicode signs × and ÷ rather than * and /; the separate
			// xc key inserts /.
			case R.id.panel_box_jia:
				text = "+";
				break;
			case R.id.panel_box_jian:
				text = "-";
				break;
			case R.id.panel_box_cheng:
				text = "×";
				break;
			case R.id.panel_box_chu:
				text = "÷";
				break;
			case R.id.panel_box_dc:
				text = "·";
				break;
			// Bracket keys insert single unpaired characters, so matching them is left to the
			// user.
			case R.id.panel_box_zdkh:
				text = "{";
				break;
			case R.id.panel_box_jdz:
				text = "|";
				break;
			case R.id.panel_box_ykh:
				text = ")";
				break;
			case R.id.panel_box_ydkh:
				text = "}";
				break;
			case R.id.panel_box_bfh:
				text = "%";
				break;
			case R.id.panel_box_zkh:
				text = "(";
				break;
			case R.id.panel_box_zzkh:
				text = "[";
				break;
			case R.id.panel_box_yzkh:
				text = "]";
				break;
			// Comparison keys insert Unicode relation signs such as ≠, ≥ and ≈ rather than TeX
			// commands.
			case R.id.panel_box_dy:
				text = "=";
				break;
			case R.id.panel_box_bdy:
				text = "≠";
				break;
			case R.id.panel_box_dydy:
				text = "≥";
				break;
			case R.id.panel_box_xd:
				text = "≤";
				break;
			case R.id.panel_box_ydy:
				text = "≈";
				break;
			case R.id.panel_box_jiajian:
				text = "±";
				break;
			case R.id.panel_box_xc:
				text = "/";
				break;
			case R.id.panel_box_bi:
				text = ":";
				break;
			case R.id.panel_box_dayu:
				text = ">";
				break;
			case R.id.panel_box_xy:
				text = "<";
				break;
			case R.id.panel_box_fs:
				text = "\\frac{}{}";
				break;
			// Geometry keys insert Unicode symbols directly, for example ∵, △ and ⊥.
			case R.id.panel_box_yw:
				text = "∵";
				break;
			case R.id.panel_box_sy:
				text = "∴";
				break;
			case R.id.panel_box_jiao:
				text = "∠";
				break;
			case R.id.panel_box_pxsbx:
				text = "▱";
				break;
			case R.id.panel_box_xs:
				text = "∽";
				break;
			case R.id.panel_box_qd:
				text = "≌";
				break;
			case R.id.panel_box_sjx:
				text = "△";
				break;
			case R.id.panel_box_yuan:
				text = "⊙";
				break;
			case R.id.panel_box_px:
				text = "∥";
				break;
			case R.id.panel_box_cz:
				text = "⊥";
				break;
			// Greek keys insert the Unicode letter as shown in each case.
			case R.id.panel_box_arf:
				text = "α";
				break;
			case R.id.panel_box_beit:
				text = "β";
				break;
			case R.id.panel_box_gamma:
				text = "γ";
				break;
			case R.id.panel_box_thet:
				text = "θ";
				break;
			case R.id.panel_box_lambda:
				text = "λ";
				break;
			case R.id.panel_box_mu:
				text = "μ";
				break;
			case R.id.panel_box_upsilon:
				text = "ν";
				break;
			case R.id.panel_box_rho:
				text = "ρ";
				break;
			case R.id.panel_box_phi:
				text = "φ";
				break;
			case R.id.panel_box_omega:
				text = "Ω";
				break;
			case R.id.panel_box_eta:
				text = "η";
				break;
			case R.id.panel_box_zeta:
				text = "ζ";
				break;
			case R.id.panel_box_kappa:
				text = "κ";
				break;
			case R.id.panel_box_psi:
				text = "ψ";
				break;
			case R.id.panel_box_pai:
				text = "π";
				break;
			// Units and punctuation also go in as literal characters, including the full-width 。
			// and ￥.
			case R.id.panel_box_dollor:
				text = "$";
				break;
			case R.id.panel_box_juhao:
				text = "。";
				break;
			case R.id.panel_box_douhao:
				text = ",";
				break;
			case R.id.panel_box_du:
				text = "°";
				break;
			case R.id.panel_box_fen:
				text = "′";
				break;
			case R.id.panel_box_miao:
				text = "″";
				break;
			case R.id.panel_box_ssd:
				text = "℃";
				break;
			case R.id.panel_box_hsd:
				text = "℉";
				break;
			case R.id.panel_box_rmb:
				text = "￥";
				break;
			default:
				break;
			}
			// This drops ids that no case matched, so onInput only ever receives non-empty mapped
			// text.
			if (text != null && !text.isEmpty()) {
				listener.onInput(text);
			}
		}
	}
}
