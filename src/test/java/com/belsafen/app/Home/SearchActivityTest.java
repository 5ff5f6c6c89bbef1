/*
 * Tests article search from the home screen: SearchActivity takes a keyword and keeps it in
 * history, and SearchResultActivity pages through the matches and can search again. Keywords go
 * either through the search buttons, a history chip, the keyboard action or a KEY_WORD intent
 * extra. The stored history list is read back through SPUtils to check what each path saves.
 * titles() reads the shown result order from the HomeChildAdapter for comparison.
 */
package com.belsafen.app.Home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Entity.NewsBean;
import com.belsafen.app.Home.Activity.SearchActivity;
import com.belsafen.app.Home.Activity.SearchResultActivity;
import com.belsafen.app.Home.Adapter.HomeChildAdapter;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.SPUtils;
import com.belsafen.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belsafen.app.Home.NewsDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    @Test
    public void searchArticlesByKeyword() throws Exception {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.search_home));
        SearchActivity search = next(main, SearchActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        // Whitespace alone counts as empty: the toast appears and no result screen starts.
        input.setText("  ");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", awaitToast());
        assertTrue(shadowOf(search).getNextStartedActivity() == null);

        // Eleven matching 美食 articles give a first page of ten, newest first. One load-more adds
        // the last one, the next returns false, and a refresh drops back to the first ten. The
        // keyword is already in history when the result screen opens.
        for (int i = 1; i <= 11; i++) BackendServer.addArticle("美食", "猫粮测评" + i, "<p>口味</p>");
        input.setText("猫粮");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals(Arrays.asList("猫粮"), SPUtils.getStrListValue(search, HomeIntentTag.SEARCH_HISTORY_TAG));
        SearchResultActivity result = next(search, SearchResultActivity.class);
        RecyclerView list = result.findViewById(R.id.rv_child_search_result);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("猫粮测评11", titles(list).get(0));
        SmartRefreshLayout refresh = result.findViewById(R.id.sl_search_result);
        assertTrue(refresh.autoLoadMore());
        await(() -> list.getAdapter().getItemCount() == 11);
        assertFalse("last page reached", refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        await(() -> list.getAdapter().getItemCount() == 10);

        // A keyword with no matches shows the no-data view with its message and hides the list.
        Intent nothing = new Intent().putExtra(HomeIntentTag.KEY_WORD, "鹦鹉");
        SearchResultActivity none = launch(SearchResultActivity.class, nothing);
        await(() -> none.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无此内容", ((TextView) none.findViewById(R.id.tv_no_data_msg)).getText().toString());
        assertEquals(View.GONE, none.findViewById(R.id.rv_child_search_result).getVisibility());
    }

    @Test
    public void historyReRunsAndClears() throws Exception {
        // History is stored before launch. The chips appear in stored order, so 疫苗 is the second
        // one.
        SPUtils.putStrListValue(org.robolectric.RuntimeEnvironment.getApplication(), HomeIntentTag.SEARCH_HISTORY_TAG,
                new ArrayList<>(Arrays.asList("训练", "疫苗")));
        SearchActivity search = launch(SearchActivity.class);
        TagFlowLayout history = search.findViewById(R.id.id_flowlayout_search);
        await(() -> history.getChildCount() == 2);
        assertEquals("疫苗", ((TextView) history.getChildAt(1)).getText().toString());

        // Re-running a saved keyword fills the result screen's input and leaves history as it was,
        // with the entry neither moved nor duplicated.
        history.getChildAt(1).performClick();
        SearchResultActivity result = next(search, SearchResultActivity.class);
        assertEquals("疫苗", ((EditText) result.findViewById(R.id.et_search_result)).getText().toString());
        RecyclerView list = result.findViewById(R.id.rv_child_search_result);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("宠物疫苗时间表", titles(list).get(0));
        assertEquals(Arrays.asList("训练", "疫苗"), SPUtils.getStrListValue(search, HomeIntentTag.SEARCH_HISTORY_TAG));

        EditText input = search.findViewById(R.id.et_search);
        View clear = search.findViewById(R.id.iv_delete_search);
        // The clear icon is visible at this point. Tapping it empties the input and hides the
        // icon.
        assertEquals(View.VISIBLE, clear.getVisibility());
        tap(clear);
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        // Deleting history empties the stored list at once, and the chips are awaited separately.
        search.findViewById(R.id.iv_del_history).performClick();
        assertTrue(SPUtils.getStrListValue(search, HomeIntentTag.SEARCH_HISTORY_TAG).isEmpty());
        await(() -> history.getChildCount() == 0);
    }

    @Test
    public void searchAgainFromTheResults() throws Exception {
        for (int i = 1; i <= 11; i++) BackendServer.addArticle("美食", "猫粮测评" + i, "<p>口味</p>");
        // Launching with a keyword in the intent searches at once, and 狗 matches two seeded
        // articles. The history check at the end shows that this keyword is not saved.
        SearchResultActivity result = launch(SearchResultActivity.class, new Intent().putExtra(HomeIntentTag.KEY_WORD, "狗"));
        RecyclerView list = result.findViewById(R.id.rv_child_search_result);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("三步教会狗狗坐下", "新手养狗的十个建议"), titles(list));
        EditText input = result.findViewById(R.id.et_search_result);

        // An empty query on the result screen gives its own toast, different from the search
        // screen's.
        input.setText("");
        result.findViewById(R.id.tv_search_result).performClick();
        assertEquals("搜索结果不能为空", awaitToast());

        // the first search had one page only; the new one pages again
        input.setText("猫粮");
        result.findViewById(R.id.tv_search_result).performClick();
        await(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(((SmartRefreshLayout) result.findViewById(R.id.sl_search_result)).autoLoadMore());
        await(() -> list.getAdapter().getItemCount() == 11);

        input.setText("疫苗");
        // The keyboard's search action runs the same search as the button. Each new keyword goes
        // to the front of history, giving 疫苗 then 猫粮.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("宠物疫苗时间表", titles(list).get(0));
        assertEquals(Arrays.asList("疫苗", "猫粮"), SPUtils.getStrListValue(result, HomeIntentTag.SEARCH_HISTORY_TAG));
    }

    /**
     * Returns the titles in adapter order, for comparing with expected lists.
     */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (NewsBean b : ((HomeChildAdapter) list.getAdapter()).getData()) out.add(b.getTitle());
        return out;
    }
}
