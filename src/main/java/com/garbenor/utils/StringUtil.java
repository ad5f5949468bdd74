/*
 * Formats a JSON list of answers into numbered text with plain or HTML breaks, escapes text for
 * use inside JSON string literals, and joins string lists with commas. The working methods are
 * static; getInstance lazily creates one shared instance under a lock, but the other methods do
 * not use it.
 */
package com.garbenor.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbenor.bean.AnswerBean;

import java.util.List;

public class StringUtil {
    private static StringUtil mInstance;

    public static StringUtil getInstance() {
        if (mInstance == null) {
            synchronized (StringUtil.class) {
                if (mInstance == null) {
                    mInstance = new StringUtil();
                }
            }
        }

        return mInstance;
    }

    //答案处理函数
    public static String getAnswerString(String answer, int screenDisplayStyle) {
        String mAnswer = "";
        String mLineBreak = "\n\n";
        // Style 2 selects HTML breaks; any other value, including 0 or a negative number, gives
        // two newlines.
        if (screenDisplayStyle == 2) {
            mLineBreak = "<br><br>";
        }

        // Gson returns null for empty input, which leads to returning answer unchanged; malformed
        // JSON throws JsonSyntaxException out of this method.
        List<AnswerBean> answerBeanList = new Gson().fromJson(answer, new TypeToken<List<AnswerBean>>() {}.getType());
        if (answerBeanList == null || answerBeanList.size() == 0) {
            return answer;
        }

        for (int i = 0; i < answerBeanList.size(); i++) {

            // Each item gets its 1-based number and a trailing break, e.g. texts A and B with
            // style 1 give "1. A", two newlines, "2. B", two newlines; a null text prints as null.
            mAnswer += (i + 1) + ". " + answerBeanList.get(i).getAnswerText() + mLineBreak;
        }

        return !mAnswer.equals("") ? mAnswer : answer;
    }

    public static String getAnswerCNString(String answer, int screenDisplayStyle) {
        String mAnswer = "";
        String mLineBreak = "\n\n";
        if (screenDisplayStyle == 2) {
            mLineBreak = "<br><br>";
        }

        List<AnswerBean> answerBeanList = new Gson().fromJson(answer, new TypeToken<List<AnswerBean>>() {}.getType());
        if (answerBeanList == null || answerBeanList.size() == 0) {
            // Unlike getAnswerString, an empty or null list gives "" rather than the input.
            return "";
        }

        for (int i = 0; i < answerBeanList.size(); i++) {
            // Items whose getAnswerText_CN is null or empty are skipped but keep their position
            // number, so text on items 1 and 3 only gives "1. ..." followed by "3. ...".
            if (answerBeanList.get(i).getAnswerText_CN() != null && !answerBeanList.get(i).getAnswerText_CN().equals("")) {
                mAnswer += (i + 1) + ". " + answerBeanList.get(i).getAnswerText_CN() + mLineBreak;
            }
        }

        return mAnswer;

    }

    /**
     * The text as it goes between the quotes of a JSON string: quotes, backslashes and control
     * characters escaped. null stays null, so concatenation still writes "null".
     */
    public static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    //以","拼接list中的字符串
    public static String listToString(List<String> list) {
        // A null list gives null and an empty list gives ""; e.g. [a, b] gives "a,b", and a null
        // element appends the text null.
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        //第一个前面不拼接","
        for (String string : list) {
            if (first) {
                first = false;
            } else {
                result.append(",");
            }
            result.append(string);
        }
        return result.toString();
    }


}
