/*
 * Feeds the owning ViewSelectSubject's items array to a list as subject rows. The row at the
 * owner's selectedIndex is marked selected, and each row's click goes back to the owner, which
 * reads the position stored in the row's tag.
 */
package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altania.jieti.R;

import chen.xiaowu.pub.util.Utils;

class SubjectSelectAdapter extends BaseAdapter {

    final ViewSelectSubject owner;

    SubjectSelectAdapter(ViewSelectSubject subject) {
        owner = subject;
    }

    @Override
    public int getCount() {
        // A null items array counts as an empty list.
        return owner.items == null ? 0 : owner.items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The click listener is attached only when a row is first inflated, because a recycled
            // row keeps it.
            convertView = Utils.inflateView(owner.context, R.layout.view_subject_item, null);
            convertView.setOnClickListener(owner);
        }
        ((TextView) convertView.findViewById(R.id.subject_name)).setText(owner.items[position]);
        // The tag is reset on every bind so that a recycled row reports its current position to
        // the owner.
        convertView.setTag(position);
        // Both branches set the flag, so a recycled row never keeps the selection it had at
        // another position.
        if (owner.selectedIndex == position)
            convertView.findViewById(R.id.subject_name).setSelected(true);
        else
            convertView.findViewById(R.id.subject_name).setSelected(false);
        return convertView;
    }

}
