/*
 * Shows one question with its images and reply posts, and lets the shop answer it. onCreate reads
 * the question from the intent, binds views and calls initView, which attaches the post adapter,
 * starts loadQuestion and sets the author avatar. loadQuestion fetches the full question off the
 * main thread, replaces the question field and calls showQuestion, which fills the header and
 * hands the posts to PostAdapter. PostAdapter reads rows straight from that same question field,
 * so the list and the field must stay in step. submitAnswer posts the typed reply and, on success,
 * reloads the question so the new post appears.
 */
package com.ellavia.s4s.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.Question;
import com.ellavia.s4s.entity.ShopPost;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.ColorUtils;
import com.ellavia.sloth.util.DensityUtils;
import com.ellavia.sloth.util.Logger;
import com.ellavia.sloth.app.widget.ShowTotalListView;
import com.ellavia.sloth.app.widget.TextDrawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionDetailActivity extends BaseActivity {
    /**
     * Maximum trimmed length of an answer; the counter, the truncation and the limit toast all use
     * it.
     */
    private static int MAX_WORDS = 200;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.question_time)
    TextView mQuestionTime;
    @Bind(R.id.question_content)
    TextView mQuestionContent;
    @Bind(R.id.image1)
    SimpleDraweeView mImage1;
    @Bind(R.id.image2)
    SimpleDraweeView mImage2;
    @Bind(R.id.image3)
    SimpleDraweeView mImage3;
    @Bind(R.id.ic_account)
    //用户头像
            SimpleDraweeView mAccount;
    @Bind(R.id.image_linear)
    LinearLayout mImageLinear;
    @Bind(R.id.word_number)
    TextView mWordNumber;
    @Bind(R.id.post_list)
    ShowTotalListView mPostList;
    @Bind(R.id.answer_edit)
    EditText mAnswerEdit;
    @Bind(R.id.answer_linear)
    LinearLayout mAnserLinear;
    @Bind(R.id.btn_answer)
    TextView mAnserBtn;
    /**
     * Starts as the intent's copy and is replaced by the server's version once loadQuestion
     * succeeds.
     */
    Question question;
    PostAdapter<ShopPost, QuestionDetailActivity> postAdapter;
    /**
     * Value of the "forward_answer" extra that skips making the answer layout focusable in
     * onCreate.
     */
    public static int FORWARD_ANSWER = 2;

    @OnClick({R.id.image1, R.id.image2, R.id.image3, R.id.btn_answer})
    public void click(View view) {
        // Each image slot opens the slider at its own index (0, 1 or 2) with the whole question
        // attached; the answer button submits.
        switch (view.getId()) {
            case R.id.image1:
                Intent intent1 = new Intent(this, ShopImageSliderActivity.class);
                intent1.putExtra("question", question);
                intent1.putExtra("start_index", 0);
                startActivity(intent1);
                break;
            case R.id.image2:
                Intent intent2 = new Intent(this, ShopImageSliderActivity.class);
                intent2.putExtra("question", question);
                intent2.putExtra("start_index", 1);
                startActivity(intent2);
                break;
            case R.id.image3:
                Intent intent3 = new Intent(this, ShopImageSliderActivity.class);
                intent3.putExtra("question", question);
                intent3.putExtra("start_index", 2);
                startActivity(intent3);
                break;
            case R.id.btn_answer:
                submitAnswer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);
        // The later steps need this extra to be present: initView reads the author fields from it
        // without a null check.
        question = (Question) getIntent().getSerializableExtra("question");
        int forwardWay = getIntent().getIntExtra("forward_answer", 0);
        // Any other value, including the default 0 when the extra is absent, lets the answer
        // layout itself take focus.
        if (forwardWay != FORWARD_ANSWER) {
            mAnserLinear.setFocusable(true);
            mAnserLinear.setFocusableInTouchMode(true);
        }
        initView();
    }

    private void initView() {
        // The adapter starts with no items and gets the post list only once showQuestion runs
        // after the request returns.
        postAdapter = new PostAdapter<>(null, this, R.layout.item_shop_post, this);
        mPostList.setAdapter(postAdapter);
        // The request is asynchronous, so the watcher and avatar setup below run before the
        // question is loaded.
        loadQuestion();
        //检测字数限制
        mAnswerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both branches enable the button, so any edit makes it clickable again after
                // submitAnswer disabled it.
                if (mAnswerEdit.getText().toString().trim().length() > 0) {
                    mAnserBtn.setEnabled(true);
                } else {
                    mAnserBtn.setEnabled(true);
                }
                // Example: pasting text that trims to 205 characters keeps the first 200. The
                // setText call re-enters this watcher, which sees exactly 200 and shows the limit
                // toast. The cursor then moves to the end and the counter reads 0.
                if ((mAnswerEdit.getText().toString().trim().length()) > MAX_WORDS) {
                    mAnswerEdit.setText(mAnswerEdit.getText().toString().trim().substring(0, MAX_WORDS));
                    mAnswerEdit.setSelection(mAnswerEdit.getText().toString().trim().length());
                }
                // The counter shows how many characters remain, counted on trimmed text: "abc"
                // shows 197.
                mWordNumber.setText((MAX_WORDS - mAnswerEdit.getText().toString().trim().length()) + "");
                if (mAnswerEdit.getText().toString().trim().length() == MAX_WORDS) {
                    showToast("字数上限为200字");
                }
            }
        });
        // Uses the account image URL when present; otherwise it draws a letter avatar from the
        // user name, which must then be non-empty for AvatarLoadTask.
        if (!TextUtils.isEmpty(question.getUserAccount())) {
            mAccount.setImageURI(Uri.parse(question.getUserAccount()));
        } else {
            AvatarLoadTask avatarLoadTask = new AvatarLoadTask(getBaseContext(), mAccount);
            avatarLoadTask.execute(question.getUserName());
        }
    }


    /**
     * Does nothing when there is no question. The request sends the shop id from AccountManager
     * together with the question and user ids.
     */
    public void loadQuestion() {
        if (question != null) {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("sid", AccountManager.getInstance().getShopId());
            paramMap.put("qid", question.getId());
            paramMap.put("user_id", question.getUserId());
            RequestBody requestBody = HttpManager.getRequestParamJson(paramMap);
            Subscription subscription = ApiClient.getApiService().getQuestionDetail(requestBody).compose(HttpManager.observerTransform()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<Object>(this, false) {
                        @Override
                        protected void _onNext(Object o) {
                            Question question = (Question) o;
                            onQuestionLoaded(question);
                        }

                        protected void onQuestionLoaded(Question question) {
                            QuestionDetailActivity.this.question = question;
                            showQuestion();
                        }

                        // Any load failure shows the message and closes the screen, including a
                        // reload after a successful answer.
                        @Override
                        protected void _onError(int apiCode, String msg) {
                            QuestionDetailActivity.this.showToast(msg);
                            QuestionDetailActivity.this.finish();
                        }
                    });
            addSubscription(subscription);
        }
    }

    public void showQuestion() {
        if (question != null) {
            mUserName.setText(question.getUserName());
            mQuestionTime.setText(question.getDayBetween(this));
            mQuestionContent.setText(question.getContent());
            // getImageVisily gates each slot, so get(i) on the image list runs only for slots it
            // allows.
            if (question.getImageVisily(0)) {
                mImage1.setVisibility(View.VISIBLE);
                mImage1.setImageURI(Uri.parse(question.getQuestionImages().get(0).getImageUrl()));
            } else {
                mImage1.setVisibility(View.INVISIBLE);
                // With no first image the whole image row is removed; slots 2 and 3 only turn
                // INVISIBLE and keep their space.
                mImageLinear.setVisibility(View.GONE);
            }
            if (question.getImageVisily(1)) {
                mImage2.setVisibility(View.VISIBLE);
                mImage2.setImageURI(Uri.parse(question.getQuestionImages().get(1).getImageUrl()));
            } else {
                mImage2.setVisibility(View.INVISIBLE);
            }
            if (question.getImageVisily(2)) {
                mImage3.setVisibility(View.VISIBLE);
                mImage3.setImageURI(Uri.parse(question.getQuestionImages().get(2).getImageUrl()));
            } else {
                mImage3.setVisibility(View.INVISIBLE);
            }
            // Drops the first post from the question's own list before display, so the loaded list
            // must hold at least one post or remove(0) throws. PostAdapter indexes this same
            // trimmed list.
            question.getShopPosts().remove(0);
            postAdapter.setItems(question.getShopPosts());
        }

    }

    /**
     * The button is disabled at entry; a failed send enables it again, as the text watcher
     * does on the next edit. An empty check uses the raw text, so input made only of spaces is
     * still sent, trimmed.
     */
    public void submitAnswer() {
        mAnserBtn.setEnabled(false);
        if (question != null) {
            if (TextUtils.isEmpty(mAnswerEdit.getText().toString())) {
                showToast("请先编辑回答内容");
            } else {
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("sid", AccountManager.getInstance().getShopId());
                paramMap.put("qid", question.getId());
                paramMap.put("content", mAnswerEdit.getText().toString().trim());
                RequestBody requestBody = HttpManager.getRequestParamJson(paramMap);
                Subscription subscription = ApiClient.getApiService().createAskPost(requestBody).compose(HttpManager.observerTransform()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<Object>(this, false) {
                            @Override
                            protected void _onNext(Object o) {
                                QuestionDetailActivity.this.showToast("回复成功");
                                // Hides the soft keyboard only when the input method is active and
                                // a focused view with a window token exists.
                                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (manager.isActive()
                                        && getCurrentFocus() != null
                                        && getCurrentFocus().getWindowToken() != null) {
                                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                // Reloading refreshes the posts so the new reply shows. Clearing
                                // the field fires the text watcher, which enables the button and
                                // resets the counter to 200.
                                loadQuestion();
                                mAnswerEdit.setText("");
                            }

                            @Override
                            protected void _onError(int apiCode, String msg) {
                                QuestionDetailActivity.this.showToast(msg);
                                mAnserBtn.setEnabled(true);
                            }
                        });
                addSubscription(subscription);

            }

        }
    }

    public class PostAdapter<V, E> extends BindingListAdapter {
        QuestionDetailActivity activity;

        public PostAdapter(List<V> list, Object event, int layoutId, QuestionDetailActivity activity) {
            // The activity is passed to the base adapter as its event object and is also kept for
            // the view holders.
            super(list, event, layoutId);
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PostViewHolder holder;
            // Inflates a row only when there is no view to recycle; a recycled row reuses the
            // PostViewHolder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_post, null);
                holder = new PostViewHolder(convertView, activity);
                convertView.setTag(holder);
            } else {
                holder = ((PostViewHolder) convertView.getTag());
            }
            // Rows are read from the activity's question list rather than the adapter's items; the
            // two match because showQuestion hands that list to setItems.
            if (!TextUtils.isEmpty(question.getShopPosts().get(position).getUserAccount())) {
                holder.avatar.setImageURI(Uri.parse(question.getShopPosts().get(position).getUserAccount()));
            } else if (!TextUtils.isEmpty(question.getShopPosts().get(position).getShusName())) {
                AvatarLoadTask avatarLoadTask = new AvatarLoadTask(getBaseContext(), holder.avatar);
                if (holder.avatar != null) {
                    avatarLoadTask.execute(question.getShopPosts().get(position).getShusName());
                }
            }
            // Binding runs after the avatar is set, so the data-bound layout and the drawee both
            // describe the same post.
            holder.bind(question.getShopPosts().get(position));
            return convertView;
        }
    }

    public class PostViewHolder {
        ViewDataBinding binding;
        SimpleDraweeView avatar;
        QuestionDetailActivity activity;

        public PostViewHolder(View view, QuestionDetailActivity activity) {
            // DataBindingUtil.bind attaches a binding to the already inflated row. The avatar is
            // looked up separately because the avatar code sets its image directly.
            binding = DataBindingUtil.bind(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.icon);
            this.activity = activity;
        }

        public void bind(ShopPost question) {
            // binding variable ids of the item layout: post, activity, binding
            binding.setVariable(3, question);
            binding.setVariable(7, activity);
            binding.setVariable(2, binding);
            binding.executePendingBindings();

        }
    }

    /**
     * 加载用户头像的异步任务
     */
    private final class AvatarLoadTask extends AsyncTask<String, Object, TextDrawable> {
        private ImageView imageView;
        private Context context;

        public AvatarLoadTask(Context context, ImageView imageView) {
            this.imageView = imageView;
            this.context = context;
        }

        @Override
        protected TextDrawable doInBackground(String... params) {
            return createDrawable(params);
        }

        @Override
        protected void onPostExecute(TextDrawable drawable) {
            showDrawable(drawable);
        }

        protected TextDrawable createDrawable(String... args) {
            // Only the first argument is used, and it must be non-empty because substring(0, 1)
            // takes its first character.
            String id = args[0];
            Logger.log("[alden]TextDrawable name:" + id);
            // Builds a round drawable showing the first character at a 21 dp font size. Its color
            // comes from the name's hash code, so the same name always gets the same color.
            return TextDrawable.builder().beginConfig().fontSize(DensityUtils.dpToPx(context, 21.0F)).endConfig().buildRound(
                    id.substring(0, 1), ColorUtils.getColorByHash(id.hashCode()));
        }

        protected void showDrawable(TextDrawable drawable) {
            // A null result leaves the view's current image in place.
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }

}
