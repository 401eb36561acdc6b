/*
 * Shows a paged, pull-to-refresh list of a shop's questions filtered by a status string, and opens
 * detail or image screens when parts of a row are clicked. Views are bound in onCreateView, which
 * also schedules the first load, but the adapter is only created in onViewCreated, so every load
 * must run after that. loadDataFromNet sends the shop id, a page size, a start offset and the
 * status. Its result handler replaces the rows on refresh or appends them on load-more, then
 * updates the load-more state, the empty or content indicator and both spinners. Rows with no
 * account avatar URI get a round letter avatar built by a background task.
 */
package com.ellavia.s4s.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.activity.QuestionDetailActivity;
import com.ellavia.s4s.activity.ShopImageSliderActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.QuestionItemBinding;
import com.ellavia.s4s.entity.DataTemplateList;
import com.ellavia.s4s.entity.Question;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.ColorUtils;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.TextDrawable;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;
import com.ellavia.sloth.util.DensityUtils;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself as its list view's LoadMoreListener, so the list view calls onLoadMoreBegin
 * when it wants another page.
 */
public class QuestionTabFragment extends BaseFragment implements LoadMoreListener{

    /**
     * Starts with no items. Every load replaces or extends its list, and its count drives the
     * start offset and the empty view.
     */
    private QuestionAdapter<Question, QuestionTabFragment> mAdapter;

    @Bind(R.id.list_view) AutoLoadMoreListView mListView;
    @Bind(R.id.load_ind_frame) LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.ptr_frame) MyPtrFrameLayout mPtrFrame;

    /**
     * Sent as the request's "type". Set by newInstance before the fragment is attached.
     */
    String mStatus = "";
    int mPageIndex = 0;
    /**
     * Sent as "start": "" for the first page, otherwise the number of rows already shown when a
     * load-more begins.
     */
    String mStartId = "";

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A null bundle leaves the status as "". A bundle without "question_status" sets it to null,
     * because Bundle.getString returns null for a missing key.
     */
    public static QuestionTabFragment newInstance(Bundle arg) {
        QuestionTabFragment fragment = new QuestionTabFragment();
        fragment.mStatus = "";
        if (arg != null) {
            fragment.mStatus = arg.getString("question_status");
        }
        return fragment;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the fragment twice: once for the base adapter and once for the row
        // holders, which pass it into each row's binding so the click handlers below can be
        // reached.
        mAdapter = new QuestionAdapter<>(null, this, R.layout.item_question, this);
        mListView.setAdapter(mAdapter);
        mListView.setLoadMoreListener(this);

        View footView = LayoutInflater.from(getContext()).inflate(R.layout.list_foot_view, null);
        mListView.addFooterView(footView);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_questions, container, false);
        ButterKnife.bind(this, rootView);
        // A user pull runs a fresh load. The pull may start only when the library's default check
        // finds the content scrolled to its top.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                loadDataFromNet(true); // fresh
            }

            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Posting the first load, even with no delay, runs it after onCreateView returns and
        // onViewCreated has created mAdapter. Calling loadDataFromNet directly here would reach
        // getCount on a null adapter.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDataFromNet(true);
            }
        }, 0);
        return rootView;
    }

    /**
     * With refresh true it restarts from the first page and replaces the rows. With false it asks
     * for the rows after those already shown and appends them.
     */
    private void loadDataFromNet(final boolean refresh) {

        Logger.debug(LOG_TAG, " loadDataFromNet refresh:" + refresh);

        // The full-screen loading state is shown only when refreshing an empty list, so refreshing
        // a filled list keeps its rows on screen.
        if (refresh && mAdapter.getCount() == 0) {
            mLoadIndicatorFrame.showLoading();
        }

        if (refresh) {
            mPageIndex = 0;
            mStartId = "";  // 刷新tab，重新从第一页开始请求
            mListView.setShowLoadMore(true);
        } else {
            mPageIndex++;
            // For example, with 20 rows shown the request sends "start" = "20".
            mStartId = mAdapter.getCount() + "";
        }

        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("num", 10);
        param.put("start", mStartId);
        param.put("type", mStatus);

        RequestBody bodyJson = HttpManager.getRequestParamJson(param);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // handlers below can touch views directly.
        Subscription subscription = ApiClient.getApiService()
                .getQuestionList(bodyJson)
                .compose(HttpManager.<DataTemplateList<Question>> observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<DataTemplateList<Question>>(getContext(), false) {
                    @Override protected void _onNext(DataTemplateList<Question> ret) {
                        handleResult(ret);
                    }

                    // On failure it stops the pull spinner, turns off load-more and switches the
                    // indicator frame to its error state, whatever rows were already shown.
                    @Override protected void _onError(int errorCode, String message) {
                        mPtrFrame.refreshComplete();
                        mListView.setShowLoadMore(false);
                        mLoadIndicatorFrame.showError();
                        QuestionTabFragment.this.showToast(message);
                    }

                    protected void handleResult(DataTemplateList<Question> ret) {
                        // A null result or null list counts as no data, not as an error.
                        if (ret != null && ret.list != null) {
                            List<Question> newItems = ret.list;
                            if (!newItems.isEmpty()) {
                                mStartId = String.valueOf(newItems.get(newItems.size() - 1).getId());
                            }
                            // Example with a page size of 10: a refresh returning 10 questions
                            // replaces the rows and keeps load-more on. A following load-more
                            // returning 4 appends them for 14 rows and turns load-more off.
                            if (refresh) {
                                mAdapter.setItems(newItems);
                            } else {
                                mAdapter.addItems(newItems);
                            }

                            // Whether more pages exist is decided by comparing the page size with
                            // ApiClient.pageSize, the 10 requested above.
                            if (newItems.size() >= ApiClient.pageSize) {
                                mListView.setShowLoadMore(true);
                            } else {
                                mListView.setShowLoadMore(false);
                            }
                        } else {
                            // With no list, a refresh clears all rows, while a load-more keeps the
                            // rows and only stops further load-more.
                            if (refresh) {
                                mAdapter.setItems(null);
                            } else {
                                mListView.setShowLoadMore(false);
                            }
                        }

                        // Decided from the adapter after the update, so a load-more that returns
                        // nothing still shows the content when rows exist.
                        if (mAdapter.getCount() == 0) {
                            mLoadIndicatorFrame.showEmpty("暂无记录", "");
                        } else {
                            mLoadIndicatorFrame.showContent();
                        }

                        // Both are called on every successful response, ending whichever of the
                        // pull or load-more spinners was running.
                        mPtrFrame.refreshComplete();
                        mListView.loadMoreComplete();
                    }
                });
        // Handed to BaseFragment's subscription tracking instead of being kept in a field.
        addRxSubscription(subscription);
    }

    /**
     * Always a non-refresh load, so the next page is appended.
     */
    @Override public void onLoadMoreBegin(AutoLoadMoreListView listView) {
        Logger.debug(LOG_TAG, "load more");
        loadDataFromNet(false);
    }

    /**
     * Builds each question row itself: it inflates item_question, keeps an ItemViewHolder in the
     * view's tag and sets the avatar before running the row's data binding.
     */
    public class QuestionAdapter<V, E> extends BindingListAdapter {

        QuestionTabFragment fragment;

        /**
         * fragmentInstance goes to the base adapter, while fragment is kept for the row holders.
         */
        public QuestionAdapter(List items, Object fragmentInstance, int layoutRes, QuestionTabFragment fragment) {
            super(items, fragmentInstance, layoutRes);
            this.fragment = fragment;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder = null;
            // A new row stores its holder as the view tag and a recycled row reads it back, so
            // every view this adapter returns carries an ItemViewHolder.
            if (convertView == null) {

                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, null);
                holder = new ItemViewHolder(convertView, fragment);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // cancel(false) does not interrupt a build that is already running. AsyncTask then
            // passes its result to onCancelled instead of onPostExecute, so that drawable is
            // dropped.
            if (holder.avatarTask != null) {
                holder.avatarTask.cancel(false);
                holder.avatarTask = null;
            }
            // Rows are taken from the base adapter's list by position and cast to Question.
            Question question = (Question) getItems().get(position);
            if (question != null) {
                // A non-empty account string is used as the avatar's image URI. A letter avatar is
                // built from the user name only when that string is empty.
                if (!TextUtils.isEmpty(question.getUserAccount())) {
                    holder.avatarView.setImageURI(Uri.parse(question.getUserAccount()));
                } else if (!TextUtils.isEmpty(question.getUserName())) {
                    // Each bind of a name-only row starts its own task; a task started earlier for
                    // a recycled row is cancelled above, so it cannot set its drawable on this view.
                    final AvatarDrawableTask avatarTask = new AvatarDrawableTask(QuestionTabFragment.this.getContext(), holder.avatarView);
                    holder.avatarTask = avatarTask;
                    // If the row has no avatar view, the task is stored but never started.
                    if (holder.avatarView != null) {
                        avatarTask.execute(new String[]{ question.getUserName() });
                    }
                }
                // Runs after the avatar is set, for every non-null question.
                holder.bind(question);
            }
            return convertView;
        }
    }

    /**
     * Opens the detail screen for the row's question. The clicked view's tag must hold that row's
     * QuestionItemBinding or the cast fails, and a binding with no question does nothing.
     */
    public void onQuestionHandleClick(View v) {
        QuestionItemBinding binding = (QuestionItemBinding)v.getTag();
        Question question = binding.getQuestion();
        if (question != null) {
            Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("question", question);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same as onQuestionHandleClick, but also passes QuestionDetailActivity.FORWARD_ANSWER under
     * "forward_answer".
     */
    public void onForwardAnswerClick(View v) {
        QuestionItemBinding binding = (QuestionItemBinding)v.getTag();
        Question question = binding.getQuestion();
        if (question != null) {
            Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("question", question);
            bundle.putSerializable("forward_answer", QuestionDetailActivity.FORWARD_ANSWER);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * The three image handlers differ only in "start_index" (0, 1 or 2). The whole question goes
     * along as "question".
     */
    public void onQuestionImgClick0(View v) {
        QuestionItemBinding binding = (QuestionItemBinding)v.getTag();
        Question question = binding.getQuestion();
        if (question != null) {
            Intent intent = new Intent(getActivity(), ShopImageSliderActivity.class);
            intent.putExtra("question", question);
            intent.putExtra("start_index", 0);
            startActivity(intent);
        }
    }

    public void onQuestionImgClick1(View v) {
        QuestionItemBinding binding = (QuestionItemBinding)v.getTag();
        Question question = binding.getQuestion();
        if (question != null) {
            Intent intent = new Intent(getActivity(), ShopImageSliderActivity.class);
            intent.putExtra("question", question);
            intent.putExtra("start_index", 1);
            startActivity(intent);
        }
    }

    public void onQuestionImgClick2(View v) {
        QuestionItemBinding binding = (QuestionItemBinding)v.getTag();
        Question question = binding.getQuestion();
        if (question != null) {
            Intent intent = new Intent(getActivity(), ShopImageSliderActivity.class);
            intent.putExtra("question", question);
            intent.putExtra("start_index", 2);
            startActivity(intent);
        }
    }

    /**
     * Per-row holder kept in the row view's tag: the row's data binding, its avatar view and the
     * avatar task still pending for it, if any.
     */
    public class ItemViewHolder {

        QuestionTabFragment fragment;
        SimpleDraweeView avatarView;
        ViewDataBinding binding;
        AvatarDrawableTask avatarTask;
    
        public ItemViewHolder(View v, QuestionTabFragment fragment) {
            // Binds the whole inflated row, so setVariable in bind reaches that row's layout
            // variables.
            this.binding = DataBindingUtil.bind(v);
            this.avatarView = (SimpleDraweeView) v.findViewById(R.id.ic_account);
            this.fragment = fragment;
        }
        
        public void bind(Question question) {
            // 数据绑定变量：3 = question，7 = fragment，2 = binding
            this.binding.setVariable(3, question);
            this.binding.setVariable(7, fragment);
            this.binding.setVariable(2, binding);
            // Executed at once, so the row shows the new question before getView returns.
            this.binding.executePendingBindings();
        }
    }

    /**
     * Builds a round letter avatar off the main thread and sets it on the given image view on the
     * main thread once done.
     */
    private final class AvatarDrawableTask extends AsyncTask<String, Void, TextDrawable> {
        private ImageView imageView;
        private Context context;
        
        public AvatarDrawableTask(Context context, ImageView imageView) {
            this.imageView = imageView;
            this.context = context;
        }
        
        @Override protected TextDrawable doInBackground(String... name) {
            return buildTextDrawable(name);
        }
        
        @Override protected void onPostExecute(TextDrawable drawable) {
            showDrawable(drawable);
        }

        protected TextDrawable buildTextDrawable(String... name) {
            // Only the first argument is read. getView always passes exactly one non-empty name,
            // so substring(0, 1) below has a character to take.
            String userName = name[0];
            Logger.debug("[jdoe]TextDrawable name:" + userName);

            // The letter is drawn at 21dp converted to pixels, on a colour ColorUtils picks from
            // the name's hashCode, so the same name always passes the same hash.
            return TextDrawable.builder()
                    .beginConfig()
                    .fontSize(DensityUtils.dpToPx(context, 21))
                    .endConfig()
                    .buildRound(userName.substring(0, 1), ColorUtils.getColorByHash(userName.hashCode()));
        }
        
        protected void showDrawable(TextDrawable drawable) {
            // A null result leaves the current image unchanged.
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
