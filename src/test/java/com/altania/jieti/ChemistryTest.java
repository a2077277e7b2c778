/*
 * Reaches the tools screen from the second tab of a signed-in main screen, then checks the
 * chemistry search and the periodic table. tools() builds a new Host, so each test starts from a
 * fresh app process, and tap() clicks a view on the front activity, waits 500 ms and returns
 * whatever is in front then. The search test types into the search field and reads the list inside
 * chemistry_list, where a substance row comes before equation rows and each kind opens its own
 * dialog.
 */
package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.altania.jieti.chemistry.view.ChemicalEquationItemView;
import com.altania.jieti.chemistry.view.ChemicalMatterItemView;

/** Tools from the find tab: the chemistry search over the asset tables and the periodic table. */
@RunWith(RobolectricTestRunner.class)
public class ChemistryTest {
	/**
	 * Assigned only by tools(), so tap must not run before it.
	 */
	Host host;

	/** From the program's start to the tools screen. */
	Activity tools() throws Exception {
		host = new Host();
		MainActivity main = host.signedIn("chem_user", "pw123");
		((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1).performClick();
		host.run(300);
		// The find_tool entry on the find tab opens the tools screen.
		return tap(R.id.find_tool);
	}

	Activity tap(int id) throws Exception {
		host.top().findViewById(id).performClick();
		host.run(500);
		return host.top();
	}

	/**
	 * Takes any view, so the tests can read texts from a dialog's decor view as well as from list
	 * rows.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void toolsSpinThenChemistrySearchOpensDetails() throws Exception {
		Activity tool = tools();
		assertTrue(tool instanceof ActivityTool);
		View entry = tool.findViewById(R.id.to_chemical_equation);
		ViewGroup rotary = tool.findViewById(R.id.view_rotary);
		// the entries start on a circle, the first one at the top, and turn (8.2 turns: it ends off the top)
		assertTrue(host.until(() -> rotary.getWidth() > 0
				&& Math.abs(entry.getLeft() + entry.getWidth() / 2 - rotary.getWidth() / 2) > 2, 5000));

		Activity chem = tap(R.id.to_chemical_equation);
		assertTrue(chem instanceof ActivityChem);
		// The ListView is the first child of chemistry_list, not chemistry_list itself.
		ListView list = (ListView) ((ViewGroup) chem.findViewById(R.id.chemistry_list)).getChildAt(0);
		EditText search = chem.findViewById(R.id.search_edit);
		// typing searches at each change: the substance by its Chinese name, then the equations with it
		search.setText("氯化");
		search.setText("氯化钠");
		host.run(300);
		// One substance row and one equation row for 氯化钠.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(list.getChildAt(0) instanceof ChemicalMatterItemView);
		assertTrue(list.getChildAt(1) instanceof ChemicalEquationItemView);

		list.getChildAt(0).performClick();
		host.run(300);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("氯化钠", text(d.getWindow().getDecorView(), R.id.chemical_name));
		assertEquals("食盐", text(d.getWindow().getDecorView(), R.id.chemical_other_name));
		d.dismiss();
		list.getChildAt(1).performClick();
		host.run(300);
		Dialog eq = ShadowDialog.getLatestDialog();
		assertEquals("EquationDialog", eq.getClass().getSimpleName());
		assertEquals("NaOH+HCl=NaCl+H2O", text(eq.getWindow().getDecorView(), R.id.chemical_equation));
		eq.dismiss();

		search.setText("氧气");
		host.run(300);
		// At least three rows come back for 氧气.
		assertTrue(list.getAdapter().getCount() > 2);
		search.setText("金刚石");
		host.run(300);
		// A name with no match leaves the list empty rather than keeping the previous rows.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void periodicTableAndBack() throws Exception {
		tools();
		Activity table = tap(R.id.to_periodic_table);
		assertTrue(table instanceof ActivityPeriodicTable);
		// A non-null drawable shows the table image was loaded.
		assertNotNull(((ImageView) table.findViewById(R.id.periodic_table_img)).getDrawable());
		assertTrue(tap(R.id.title_back) instanceof ActivityTool);
	}
}
