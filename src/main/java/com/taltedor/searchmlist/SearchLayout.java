package com.taltedor.searchmlist;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A search bar (back, query box, delete, search) over the search history and the hot words.
 * Each event is told to the setSearchCallBackListener given to initData.
 */
public class SearchLayout extends LinearLayout {

	private EditText editText;
	private View deleteButton;
	private final ArrayList<String> oldData = new ArrayList<>();
	private final ArrayList<String> hotData = new ArrayList<>();
	private SearchOldDataAdapter oldDataAdapter;
	private setSearchCallBackListener listener;

	public SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.msearchlayout, this, true);
		editText = findViewById(R.id.et_searchtext_search);
		deleteButton = findViewById(R.id.ib_searchtext_delete);
		oldDataAdapter = new SearchOldDataAdapter(context, oldData);
		GridView oldGrid = findViewById(R.id.gridviewolddata);
		oldGrid.setAdapter(oldDataAdapter);
		oldGrid.setOnItemClickListener((parent, view, position, id) -> search(oldData.get(position)));
		GridView hotGrid = findViewById(R.id.id_flowlayouthot);
		hotGrid.setAdapter(new SearchOldDataAdapter(context, hotData));
		hotGrid.setOnItemClickListener((parent, view, position, id) -> search(hotData.get(position)));

		findViewById(R.id.buttonback).setOnClickListener(v -> listener.Back());
		findViewById(R.id.buttonsearch).setOnClickListener(v -> search(editText.getText().toString()));
		deleteButton.setOnClickListener(v -> editText.setText(""));
		findViewById(R.id.tvclearolddata).setOnClickListener(v -> {
			oldData.clear();
			oldDataAdapter.notifyDataSetChanged();
			listener.ClearOldData();
		});
		editText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
			search(editText.getText().toString());
			return true;
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				deleteButton.setVisibility(s.length() == 0 ? GONE : VISIBLE);
				if (s.length() == 0 && listener != null) listener.itemdelelte();
			}
		});
	}

	/** Shows the history and the hot words; listener hears every event. */
	public void initData(List<String> olddatalist, List<String> hotdata, setSearchCallBackListener listener) {
		this.listener = listener;
		oldData.clear();
		oldData.addAll(olddatalist);
		oldDataAdapter.notifyDataSetChanged();
		hotData.clear();
		hotData.addAll(hotdata);
	}

	/** Searches for text, putting it first in the history. An empty query does nothing. */
	private void search(String text) {
		String query = text.trim();
		if (query.isEmpty()) return;
		if (!editText.getText().toString().equals(query)) editText.setText(query);
		oldData.remove(query);
		oldData.add(0, query);
		oldDataAdapter.notifyDataSetChanged();
		listener.SaveOldData(oldData);
		listener.Search(query);
	}

	public interface setSearchCallBackListener {
		void Search(String str);

		void Back();

		void itemdelelte();

		void SaveOldData(ArrayList<String> list);

		void ClearOldData();
	}
}
