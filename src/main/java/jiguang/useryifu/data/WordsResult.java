/*
 * Text recognition result: a list of entries, each holding one string of recognized words, read
 * through getters only.
 */
package jiguang.useryifu.data;

import java.util.List;

/**
 * 文字识别结果。
 */
public class WordsResult {
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
