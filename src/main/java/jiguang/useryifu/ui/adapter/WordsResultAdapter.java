/*
 * Binds each recognized-text entry to one row of item_words_result and shows its words in the
 * words view.
 */
package jiguang.useryifu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jiguang.useryifu.R;
import jiguang.useryifu.data.WordsResult;

/**
 * 文字识别结果列表，点击一行交给 OnItemChildClickListener。
 */
public class WordsResultAdapter extends BaseQuickAdapter<WordsResult.WordsResultBean, BaseViewHolder> {

    public WordsResultAdapter(List<WordsResult.WordsResultBean> data) {
        super(R.layout.item_words_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordsResult.WordsResultBean item) {
        // Registering the words view as a child click target sends a tap to the adapter's
        // item-child click listener, along with the row position, rather than to the item click
        // listener.
        helper.setText(R.id.words, item.getWords())
                .addOnClickListener(R.id.words);
    }
}
