/*
 * Runs a one-to-one goods consultation chat screen: a header with the product's image, name and
 * price, and a message list for the counterpart in toChatUsername. Text goes out and comes in over
 * a JWebSocketClient as JSON frames, and each message becomes a ChatRecordBean appended to
 * chatRecordList, the list the RecyclerView adapter shows. After each message the conversation
 * summary (last message, time, name, head) is updated in conversionList, hung under the logged-in
 * user's entry in chatEntity, and the whole tree is saved through ChatRequest. init must run
 * first: it reads the intent extras, finds the stored records, builds the list view, connects the
 * socket on a background thread and starts a heartbeat that reconnects every 10 seconds when
 * needed. The Hyphenate SDK paths (EMMessage sending, message listeners, image picking, typing
 * notices) work beside the socket chat and share toChatUsername and chatType.
 */
package com.galralix.xiashi.ui.other;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.api.InjectParam;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.chat.CommunityAdapter;
import com.galralix.xiashi.chat.JWebSocketClient;
import com.galralix.xiashi.chat.ReceiveMessageEntity;
import com.galralix.xiashi.data.UserRequest;
import com.galralix.xiashi.data.room.ChatRequest;
import com.galralix.xiashi.entity.ChatEntity;
import com.galralix.xiashi.entity.ChatInfoEntity;
import com.galralix.xiashi.entity.ChatUserInfoEntity;
import com.galralix.xiashi.http.HttpConfig;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.BadgeUtil;
import com.galralix.xiashi.util.TimeUtils;
import com.galralix.xiashi.util.ToastUtils;
import com.galralix.xiashi.util.ease.DemoModel;
import com.galralix.xiashi.util.ease.EaseAtMessageHelper;
import com.galralix.xiashi.util.ease.EaseChatExtendMenu;
import com.galralix.xiashi.util.ease.EaseCommonUtils;
import com.galralix.xiashi.util.ease.EaseCompat;
import com.galralix.xiashi.util.ease.EaseCustomChatRowProvider;
import com.galralix.xiashi.util.ease.EaseDingMessageHelper;
import com.galralix.xiashi.util.ease.EaseUI;
import com.galralix.xiashi.util.ease.EaseUser;
import com.galralix.xiashi.util.ease.EaseVoiceRecorderView;
import com.galralix.xiashi.view.CustomRoundAngleImageView;

import java.io.File;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@ActivityInfo(title = "商品咨询",layout = R.layout.activity_goods_consulting)
@RuntimePermissions
public class GoodsConsultingActivity extends BaseActivity implements EMMessageListener,BaseActivity.EaseChatFragmentHelper {

    /**
     * Log tag used by sendAtMessage, the status callback's progress log and the ding-message
     * branch of onActivityResult.
     */
    protected static final String TAG = "EaseChatFragment";
    protected static final int REQUEST_CODE_MAP = 1;
    /**
     * Request codes handed to startActivityForResult and matched in onActivityResult: the camera
     * result is read back from cameraFile, and the local pick from the returned Uri.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    /**
     * 钉消息
     */
    protected static final int REQUEST_CODE_DING_MSG = 4;

    /**
     * 输入状态有更新
     */
    protected static final int MSG_TYPING_BEGIN = 0;
    /**
     * what-codes for typingHandler: a begin schedules an end TYPING_SHOW_TIME later, and an end
     * cancels everything pending.
     */
    protected static final int MSG_TYPING_END = 1;
    /**
     * Action strings carried in the CMD message body that typingHandler sends to toChatUsername.
     */
    protected static final String ACTION_TYPING_BEGIN = "TypingBegin";
    protected static final String ACTION_TYPING_END = "TypingEnd";
    /**
     * 输入状态显示持续时间
     */
    protected static final int TYPING_SHOW_TIME = 5000;

    /**
     * 聊天类型*单聊、群聊、聊天室
     */
    protected int chatType;
    /**
     * 要去与其聊天的人的id
     */
    @InjectParam
    String toChatUsername;
    /**
     * 下拉刷新控件
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 消息列表
     */
    protected ListView listView;
    /**
     * 是否正在加载
     */
    protected boolean isloading;
    /**
     * 是否有更多数据
     */
    protected boolean haveMoreData = true;
    /**
     * 加载的消息条数
     */
    protected int pagesize = 20;
    /**
     * 消息操作handler
     */
    protected Handler handler = new Handler();
    /**
     * 点击列表项后的上下文菜单
     */
    protected EMMessage contextMenuMessage;
    /**
     * Set by selectPicFromCamera before the camera starts; onActivityResult sends it only if the
     * file exists once the camera returns.
     */
    protected File cameraFile;
    protected ClipboardManager clipboard;
    /**
     * 获取消息输入上下文
     */
    protected InputMethodManager inputManager;
    /**
     * The label and drawable arrays have two entries each while itemIds has three;
     * registerExtendMenuItem indexes by itemStrings.length.
     */
    protected int[] itemStrings = {R.string.attach_take_pic, R.string.attach_picture};
    protected int[] itemdrawables = {R.drawable.ease_chat_takepic_selector, R.drawable.ease_chat_image_selector};
    protected int[] itemIds = {ITEM_TAKE_PICTURE, ITEM_PICTURE, ITEM_LOCATION};
    protected Bundle fragmentArgs;
    /**
     * 输入法
     */
    protected InputMethodManager inputMethodManager;
    protected EaseVoiceRecorderView voiceRecorderView;
    /**
     * 菜单更多
     */
    protected MyItemClickListener extendMenuItemClickListener;

    /**
     * When true, initview creates fetchQueue; when false fetchQueue stays null and
     * loadMoreRoamingMessages submits nothing.
     */
    protected boolean isRoaming = false;
    private ExecutorService fetchQueue;
    /**
     * Filled by onConversationInit, which setUpView calls only when chatType is not 3; used to
     * mark messages read and to page messages from the local database.
     */
    protected EMConversation conversation;
    /**
     * Set by onMessageListInit; onResume pushes this activity to EaseUI only once it is true.
     */
    private boolean isMessageListInited;
    private View kickedForOfflineLayout;
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;
    /**
     * Built in initview; onPause sends MSG_TYPING_END to it, so initview must have run before the
     * first pause.
     */
    private Handler typingHandler = null;//输入状态
    private DemoModel demoModel = null;
    /**
     * While false, both typing branches of typingHandler return at once, so no CMD message is
     * sent.
     */
    private boolean turnOnTyping = false;//关输入状态
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Created on a background thread by initSocketClient and read on the main thread by sendMsg,
     * sendCallback and the heartbeat; closeConnect sets it back to null.
     */
    private JWebSocketClient client;
    /**
     * to and toHead are the counterpart's name and avatar from getChatUserInfo and stay null until
     * that request succeeds; content holds the text of the last send.
     */
    private String to, from, content, toHead;
    /**
     * sendtime is in seconds, since sendMsg divides currentTimeMillis by 1000; receivetime is the
     * parsed sendTime of the last frame from the counterpart. Whichever is larger decides whose
     * text and time become the conversation's last message.
     */
    private long sendtime, receivetime;//sendtime发送时间 receivetime接收时间
    /**
     * fromMsg is the text of the last message received from the counterpart, used as the last
     * message when receivetime is the newer time.
     */
    private String fromMsg, toMsg;
    /**
     * A CommunityAdapter over the same chatRecordList object, so appending to that list and
     * notifying is enough to show a new message.
     */
    private BaseQuickAdapter adapter;
    /**
     * Filled asynchronously by isMembers(); until that reply arrives it is false and users who are
     * not shops cannot send.
     */
    private boolean isMembers = false;
    /**
     * Created during construction on the main thread, so the heartbeat it posts runs on the main
     * looper.
     */
    private Handler mHandler = new Handler();

    /**
     * The logged-in user's conversation summaries; init takes the stored list when one exists, and
     * the same object is handed to setConversion, so edits to it reach chatEntity.
     */
    private List<ChatEntity.PersionChatBean.ChatBean.ConversionBean> conversionList = new ArrayList<>();//给单个人数据
    /**
     * Summary for toChatUsername; it is added to conversionList when no existing entry for that
     * phone is found.
     */
    ChatEntity.PersionChatBean.ChatBean.ConversionBean conversionBean = new ChatEntity.PersionChatBean.ChatBean.ConversionBean();
    /**
     * The whole stored chat tree; every change ends with
     * ChatRequest.getInstance().setUser(chatEntity).
     */
    ChatEntity chatEntity = new ChatEntity();
    /**
     * May come in through the jump-center injection, then is replaced in init by the stored
     * records of a conversation whose phone matches toChatUsername.
     */
    @InjectParam
    ArrayList<ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean> chatRecordList = new ArrayList<>();
    /**
     * Index of this conversation in conversionList, or -1 when none was passed in; when set,
     * updates go straight to that index instead of scanning by phone.
     */
    @InjectParam
    int position = -1;
    /**
     * Index of the logged-in user's PersionChatBean in the stored entity, found in init by phone;
     * -1 means the stored entity has no entry for this user.
     */
    private int currentuser = -1;
    private List<ChatEntity.PersionChatBean> persionChatList = new ArrayList<>();
    private List<ChatEntity.PersionChatBean.ChatBean> chatList = new ArrayList<>();
    /**
     * persionChatBean and chatBean build a new entry for the logged-in user when the stored entity
     * has none for them.
     */
    ChatEntity.PersionChatBean persionChatBean = new ChatEntity.PersionChatBean();
    ChatEntity.PersionChatBean.ChatBean chatBean = new ChatEntity.PersionChatBean.ChatBean();
    /**
     * currentPos and currentPosOther record a conversation found by phone in sendMsg and
     * onMessage, personpos the user's index in persionChatList, chatpos a match in sendMsg; each
     * starts at -1, is set only on a match and keeps that value for later messages.
     */
    private int currentPos = -1;
    private int currentPosOther = -1;
    private int personpos = -1;
    private int chatpos = -1;

    @BindView(R.id.rl_send)
    RelativeLayout rlSend;
    /**
     * Filled from the intent extras in init; a null goodsimg hides the whole product header.
     */
    private String goodsimg, goodsname, goodsprice;
    @BindView(R.id.civ_goods)
    CustomRoundAngleImageView civGoods;
    @BindView(R.id.tv_goodsname)
    TextView tvGoodsname;
    @BindView(R.id.tv_goodsprice)
    TextView tvGoodsprice;
    @BindView(R.id.rl_goodsinfo)
    RelativeLayout rlGoodsinfo;
    private int id;


    /**
     * Setup order matters here: injected and extra parameters first, then the stored records, then
     * the list view over chatRecordList, then the conversation, the membership check and finally
     * the socket and heartbeat.
     */
    @Override
    protected void init() {
        // Runs first, because toChatUsername, chatRecordList and position carry @InjectParam and
        // are read below.
        GoodsConsultingActivity__JumpCenter.bind(this);
        // The userId extra, when present, overrides the injected toChatUsername; getExtras() is
        // dereferenced without a null check here and again for the goods extras.
        if (getIntent().getExtras().getString("userId") != null) {
            toChatUsername = getIntent().getExtras().getString("userId");
        }
        // Both the entity and its person list must exist before the search; otherwise only the
        // user's phone is put on the fresh persionChatBean.
        if (ChatRequest.getInstance().getChat() != null &&  ChatRequest.getInstance().getChat().getPersionChatBean()!=null) {
            //有数据时找对应的当前用户
            chatEntity = ChatRequest.getInstance().getChat();
            persionChatList = chatEntity.getPersionChatBean();
            if (ChatRequest.getInstance().getChat().getPersionChatBean().size() != 0) {
                // Finds the logged-in user by phone; if several entries share the phone, the last
                // one sets currentuser.
                for (int i = 0; i < ChatRequest.getInstance().getChat().getPersionChatBean().size(); i++) {
                    //判断当前登录用户在ChatEntity里的位置
                    if (UserRequest.getInstance().getUser() != null && UserRequest.getInstance().getUser().getPhone().equals(ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getPhone())) {
                        currentuser = i;
                        //取其conversion 判断有无业务员或商家chatRecord数据
                        if (ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getChatBean().getConversion() != null) {
                            conversionList = ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getChatBean().getConversion();
                            for (int j = 0; j < ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getChatBean().getConversion().size(); j++) {
                                //取传过来的业务员或商家手机号和conversion中的商家或业务手机号比对
                                if (toChatUsername != null && toChatUsername.equals(ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getChatBean().getConversion().get(j).getPhone())) {
                                    // Adopts the stored record list of the conversation whose
                                    // phone equals toChatUsername; with several matches the last
                                    // one wins, and with none the injected list is kept.
                                    chatRecordList = ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getChatBean().getConversion().get(j).getChatRecord();
                                }
                            }
                        }
                    }

                }
            }
        } else {
            //无数据时 直接添加当前登录用户
            persionChatBean.setPhone(UserRequest.getInstance().getUser().getPhone());
        }
        // getChatRecord can give null; an empty list keeps the adapter and the later add calls
        // working.
        if (chatRecordList == null) {
            chatRecordList = new ArrayList<>();
        }
        // Lets sendMessage and the extend-menu listener call back into this class's
        // onSetMessageAttributes and onExtendMenuItemClick.
        setChatFragmentHelper(this);
        // Asks for storage, camera and audio permissions; a denied camera permission ends in
        // onDeniedPermission.
        GoodsConsultingActivityPermissionsDispatcher.onAgreePermissionWithPermissionCheck(this);
        id = getIntent().getExtras().getInt("id");
        goodsimg = getIntent().getExtras().getString("goodsimg");
        goodsname = getIntent().getExtras().getString("goodsname");
        goodsprice = getIntent().getExtras().getString("goodsprice");
        // The image, name and price are shown only when an image URL was passed; otherwise the
        // header is hidden and the name and price are ignored.
        if (goodsimg != null) {
            Glide.with(this).load(goodsimg).asBitmap().centerCrop().into(civGoods);
            tvGoodsname.setText(goodsname);
            tvGoodsprice.setText(goodsprice);
        } else {
            rlGoodsinfo.setVisibility(View.GONE);
        }
        // initview must come after chatRecordList is settled, because the adapter keeps that list
        // object for the life of the screen.
        initview();
        setUpView();
        isMembers();

        // connectBlocking waits for the handshake, so the first connection is made off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSocketClient();
            }
        }).start();
        // The first heartbeat check runs 10 seconds after init.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);


    }

    /**
     * 10 * 1000 ms: the heartbeat reposts itself at this interval until onDestroy removes it.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * On a closed client it starts reconnectWs; on a null client it calls initSocketClient
     * directly on the main looper. It always reposts itself at the end, after reconnectWs has
     * removed any pending copy, so the cycle goes on.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                }
            } else {
                //如果client已为空，重新初始化连接
                initSocketClient();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * Builds the client, blocks until connected, then sends a join frame carrying the user's phone
     * with code 1000 and path "join". Each call replaces the client field, and the join frame is
     * skipped when the socket did not open.
     */
    private void initSocketClient() {
        URI uri = URI.create(HttpConfig.WS_URL);
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(final String message) {
                //套接字线程收到的消息交给主线程处理，记录列表和会话只在主线程改
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-enters this same method on the main thread and returns, so all
                            // parsing below runs only on the main thread.
                            onMessage(message);
                        }
                    });
                    return;
                }
                // Empty frames do nothing, not even the badge update.
                if (message == null || message.equals("")) {
                    return;
                }
                // Sets the launcher badge count to 1 for each non-empty frame, whatever its path.
                BadgeUtil.setBadgeCount(GoodsConsultingActivity.this, 1);
                ReceiveMessageEntity messageEntity = new Gson().fromJson(message, ReceiveMessageEntity.class);
                // Frames whose path is not "chat" fall through both branches and are neither
                // stored nor acknowledged; chat frames from any phone other than toChatUsername
                // are saved and then acknowledged with sendCallback.
                if (messageEntity.getPath() != null && messageEntity.getPath().equals("chat") && !messageEntity.getData().getPhone().equals(toChatUsername)) {
                    //别人发来的消息不进当前会话，记在发送人的会话下
                    saveToSender(messageEntity.getData());
                    sendCallback();
                } else if (messageEntity.getPath() != null && messageEntity.getPath().equals("chat")) {
                    // A chat frame from the counterpart: remember its text and time for the
                    // last-message choice below.
                    fromMsg = messageEntity.getData().getMsg();
                    receivetime = Long.parseLong(messageEntity.getData().getSendTime());

                    // The newer of the two times wins: with sendtime 120 and receivetime 100 the
                    // summary keeps the user's own last text, content; with receivetime 130 it
                    // shows fromMsg with time 130.
                    if (sendtime > receivetime) {
                        conversionBean.setHead(toHead);
                        conversionBean.setName(to);
                        conversionBean.setLastMessage(content);
                        conversionBean.setTime(TimeUtils.timedate1(sendtime + ""));
                        conversionBean.setPhone(toChatUsername);
                    } else {
                        conversionBean.setHead(toHead);
                        conversionBean.setName(to);
                        conversionBean.setLastMessage(fromMsg);
                        conversionBean.setTime(TimeUtils.timedate1(receivetime + ""));
                        conversionBean.setPhone(toChatUsername);
                    }
                    // The size check keeps position inside the list: with 3 entries position 2
                    // passes, position 3 fails and the summary is simply added. With position -1
                    // any non-empty list passes.
                    if (conversionList.size() != 0 && conversionList.size() >= position + 1) {
                        if (position != -1) {
                            //点过不为空判断同一个人
                            if (conversionList.get(position).getPhone().equals(conversionBean.getPhone())) {
                                if (sendtime > receivetime) {
                                    conversionList.get(position).setLastMessage(content);
                                    conversionList.get(position).setTime(TimeUtils.timedate1(sendtime + ""));
                                } else {
                                    conversionList.get(position).setLastMessage(fromMsg);
                                    conversionList.get(position).setTime(TimeUtils.timedate1(receivetime + ""));
                                }
                            } else if (!conversionList.contains(conversionBean)) {
                                conversionList.add(conversionBean);
                            }
                        } else {
                            //未点过但不为空 判断单个人
                            for (int i = 0; i < conversionList.size(); i++) {
                                if (conversionBean.getPhone().equals(conversionList.get(i).getPhone())) {
                                    currentPosOther = i;
                                    if (sendtime > receivetime) {
                                        conversionList.get(i).setLastMessage(content);
                                        conversionList.get(i).setTime(TimeUtils.timedate1(sendtime + ""));
                                    } else {
                                        conversionList.get(i).setLastMessage(fromMsg);
                                        conversionList.get(i).setTime(TimeUtils.timedate1(receivetime + ""));
                                    }
                                }
                            }
                            if (currentPosOther == -1) {
                                conversionList.add(conversionBean);
                            }
                        }
                    } else {
                        conversionList.add(conversionBean);
                    }
                    // With no stored person list, the user's entry is built from persionChatBean
                    // and chatBean, added only if no entry with the user's phone is already in
                    // persionChatList.
                    if (chatEntity.getPersionChatBean() == null || chatEntity.getPersionChatBean().size() == 0) {
                        //ChatEntity为空情况 或者chatEntity的size()为0情况
                        chatBean.setConversion(conversionList);
                        persionChatBean.setChatBean(chatBean);
                        persionChatBean.setPhone(UserRequest.getInstance().getUser().getPhone());
                        for (int i = 0; i < persionChatList.size(); i++) {
                            if (UserRequest.getInstance().getUser().getPhone().equals(persionChatList.get(i).getPhone())) {
                                personpos = i;
                            }
                        }
                        if (personpos == -1) {
                            persionChatList.add(persionChatBean);
                        }
                        chatEntity.setPersionChatBean(persionChatList);
                    } else {
                        // A stored list without the user gets the same new entry; an existing user
                        // entry just takes the updated conversionList.
                        if (currentuser == -1) {
                            chatBean.setConversion(conversionList);
                            persionChatBean.setChatBean(chatBean);
                            persionChatBean.setPhone(UserRequest.getInstance().getUser().getPhone());
                            for (int i = 0; i < persionChatList.size(); i++) {
                                if (UserRequest.getInstance().getUser().getPhone().equals(persionChatList.get(i).getPhone())) {
                                    personpos = i;
                                }
                            }
                            if (personpos == -1) {
                                persionChatList.add(persionChatBean);
                            }
                            chatEntity.setPersionChatBean(persionChatList);
                        } else {
                            chatEntity.getPersionChatBean().get(currentuser).getChatBean().setConversion(conversionList);
                        }
                    }
                    // The received message as a record: type receive, the counterpart as to/toHead
                    // and the logged-in user as from/fromHead.
                    ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean bean = new ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean();
                    bean.setType(ChatEntity.TYPE_RECEIVE);//接收到消息
                    bean.setPhone(toChatUsername);//和谁聊天的手机号
                    bean.setToMsg(messageEntity.getData().getMsg());
                    bean.setTo(to);
                    bean.setToHead(toHead);
                    bean.setSendTime(messageEntity.getData().getSendTime());
                    bean.setFrom(UserRequest.getInstance().getUser().getUsername());
                    bean.setFromHead(UserRequest.getInstance().getUser().getAvatar());
                    // Appends to the list the adapter shows, then posts what 1 to mhandler, so
                    // notifyDataSetChanged runs on a later pass of the main loop.
                    if (chatRecordList != null) {
                        chatRecordList.add(bean);
                        Message newMessage = new Message();
                        newMessage.what = 1;
                        mhandler.sendMessage(newMessage);
                        if (currentuser != -1) {
                            //找到和谁在聊天 以及聊天的位置 更新时以位置为标准
                            if (chatEntity.getPersionChatBean() != null && chatEntity.getPersionChatBean().size() != 0) {
                                if (chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().size() != 0) {
                                    // Stores the record list in the user's conversion at position,
                                    // or at every conversion whose phone equals toChatUsername.
                                    if (position != -1) {
                                        chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().get(position).setChatRecord(chatRecordList);
                                    } else {
                                        for (int i = 0; i < chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().size(); i++) {
                                            if (toChatUsername.equals(chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().get(i).getPhone())) {
                                                chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().get(i).setChatRecord(chatRecordList);
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            //和发送时一样，还没有当前用户的数据时记录挂在这个会话上
                            conversionBean.setChatRecord(chatRecordList);
                        }

                        // Saves the whole tree after each received message, then scrolls to the
                        // newest row.
                        ChatRequest.getInstance().setUser(chatEntity);
                        if (recycler != null && adapter.getItemCount() != 0) {
                            recycler.smoothScrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                    Log.e("JWebSClientService", message + "GoodsConSultingActivity");
                    // Acknowledges the handled chat frame.
                    sendCallback();
                }
            }
        };
        // An interruption is only logged; the join frame below is then sent only if the socket is
        // open anyway.
        try {
            client.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The join frame nests the phone under "data" beside "code" and "path", the same shape
        // sendMsg and sendCallback use.
        JSONObject json = new JSONObject();
        JSONObject json1 = new JSONObject();
        try {
            json.put("phone", UserRequest.getInstance().getUser().getPhone());
            json1.put("data", json);
            json1.put("code", 1000);
            json1.put("path", "join");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (client != null && client.isOpen()) {
            client.send(ByteBuffer.wrap(json1.toString().getBytes()));
        }
    }


    //回调
    private void sendCallback() {
        // Acknowledgement frame: the user's phone and msg "success" under data, code 2003 and path
        // "callback"; nothing is sent while the socket is not open.
        JSONObject json = new JSONObject();
        JSONObject json1 = new JSONObject();
        try {
            json.put("phone", UserRequest.getInstance().getUser().getPhone());
            json.put("msg", "success");
            json1.put("data", json);
            json1.put("code", 2003);
            json1.put("path", "callback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (client != null && client.isOpen()) {
            client.send(ByteBuffer.wrap(json1.toString().getBytes()));
        }
    }

    //像消息列表那样：找到或新建发送人的会话，记下这条消息存起来，新会话再取对方名字和头像
    private void saveToSender(ReceiveMessageEntity.DataBean data) {
        // Looks for the sender's conversation by phone, the last match winning; a new one starts
        // with an empty record list and is added to conversionList.
        ChatEntity.PersionChatBean.ChatBean.ConversionBean sender = null;
        for (int i = 0; i < conversionList.size(); i++) {
            if (data.getPhone().equals(conversionList.get(i).getPhone())) {
                sender = conversionList.get(i);
            }
        }
        final ChatEntity.PersionChatBean.ChatBean.ConversionBean conversion = sender != null ? sender : new ChatEntity.PersionChatBean.ChatBean.ConversionBean();
        if (sender == null) {
            conversion.setPhone(data.getPhone());
            conversion.setChatRecord(new ArrayList<ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean>());
            conversionList.add(conversion);
        }
        final ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean bean = new ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean();
        bean.setType(ChatEntity.TYPE_RECEIVE);
        bean.setPhone(data.getPhone());
        bean.setToMsg(data.getMsg());
        // For a new conversation the name and head are still null here; the getBean callback below
        // fills both the conversation and this record.
        bean.setTo(conversion.getName());
        bean.setToHead(conversion.getHead());
        bean.setSendTime(data.getSendTime());
        bean.setFrom(UserRequest.getInstance().getUser().getUsername());
        bean.setFromHead(UserRequest.getInstance().getUser().getAvatar());
        // Appends the message and makes it the conversation's last message with its formatted
        // time.
        conversion.getChatRecord().add(bean);
        conversion.setLastMessage(data.getMsg());
        conversion.setTime(TimeUtils.timedate1(data.getSendTime()));
        if (currentuser != -1) {
            chatEntity.getPersionChatBean().get(currentuser).getChatBean().setConversion(conversionList);
        } else {
            chatBean.setConversion(conversionList);
            persionChatBean.setChatBean(chatBean);
            persionChatBean.setPhone(UserRequest.getInstance().getUser().getPhone());
            // The contains check stops persionChatBean from being added to persionChatList twice
            // when several senders arrive before the user has an entry.
            if (!persionChatList.contains(persionChatBean)) {
                persionChatList.add(persionChatBean);
            }
            chatEntity.setPersionChatBean(persionChatList);
        }
        // Saved at once and, for a new sender, again after the name lookup, so the stored tree
        // keeps the message even if the lookup fails.
        ChatRequest.getInstance().setUser(chatEntity);
        // Only a new conversation needs the sender's name and avatar; known ones already carry
        // them.
        if (sender == null) {
            HttpHeper.get1(this).toolService().getBean(data.getPhone()).compose(getThread()).compose(bindToLifecycle()).subscribe(new CommonCallBack<ChatUserInfoEntity>(this) {
                @Override
                public void onCallBackSuccess(ChatUserInfoEntity info) {
                    conversion.setName(info.getUsername());
                    conversion.setHead(info.getAvatar());
                    bean.setTo(info.getUsername());
                    bean.setToHead(info.getAvatar());
                    ChatRequest.getInstance().setUser(chatEntity);
                }
            });
        }
    }

    /**
     * Errors from close are only logged; client is nulled in finally either way.
     */
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }

    /**
     * Removes any pending heartbeat, then on a new thread reconnects, blocking, and sends the join
     * frame again. When called from the heartbeat, the heartbeat's run reposts itself afterwards.
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    //reconnectBlocking会等待连接完成再发送，否则未连接发送会报错
                    client.reconnectBlocking();
                    JSONObject json = new JSONObject();
                    JSONObject json1 = new JSONObject();
                    try {
                        json.put("phone", UserRequest.getInstance().getUser().getPhone());
                        json1.put("data", json);
                        json1.put("code", 1000);
                        json1.put("path", "join");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (client != null && client.isOpen()) {
                        client.send(ByteBuffer.wrap(json1.toString().getBytes()));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Built during construction on the main thread; what 1 refreshes the adapter, and other codes
     * are ignored.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    adapter.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * A reply of exactly "1" enables sending for users who are not shops; any other string
     * disables it, and a failed request leaves the flag as it was.
     */
    private void isMembers() {
        HttpHeper.get(this).toolService().isMembers().compose(getThread()).compose(bindToLifecycle()).subscribe(new CommonCallBack<String>(this) {
            @Override
            public void onCallBackSuccess(String s) {
                if (s.equals("1")) {
                    isMembers = true;
                } else {
                    isMembers = false;
                }

            }
        });
    }

    /**
     * Shows the stored records at once, scrolled to the newest one, and starts the counterpart's
     * name lookup before any message needs it.
     */
    private void initview() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommunityAdapter(chatRecordList, this);
        recycler.setAdapter(adapter);
        if (adapter.getItemCount() != 0) {
            recycler.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
        getChatUserInfo();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        extendMenuItemClickListener = new MyItemClickListener();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Only roaming mode gets the single-thread executor used to fetch server history.
        if (isRoaming) {
            fetchQueue = Executors.newSingleThreadExecutor();
        }
        // Typing notices are sent only for chatType 1 with turnOnTyping on.
        typingHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case MSG_TYPING_BEGIN:
                        if (!turnOnTyping) {
                            return;
                        }
                        if (chatType != 1) {
                            return;
                        }
                        // A repeated begin within the show time only cancels the pending end, so
                        // no second CMD goes out: begin at 0 s sends the CMD and schedules end at
                        // 5 s, a begin at 3 s moves that end to 8 s.
                        if (hasMessages(MSG_TYPING_END)) {
                            removeMessages(MSG_TYPING_END);
                        } else {
                            EMMessage msg1 = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            EMCmdMessageBody body = new EMCmdMessageBody(ACTION_TYPING_BEGIN);
                            // deliverOnlineOnly keeps the notice from being stored for an offline
                            // recipient.
                            body.deliverOnlineOnly(true);
                            msg1.addBody(body);
                            msg1.setTo(toChatUsername);
                            EMClient.getInstance().chatManager().sendMessage(msg1);
                        }
                        sendEmptyMessageDelayed(MSG_TYPING_END, TYPING_SHOW_TIME);
                        break;
                    case MSG_TYPING_END:
                        if (!turnOnTyping) {
                            return;
                        }
                        if (chatType != 1) {
                            return;
                        }
                        // Clears every pending typing message before announcing the end.
                        removeCallbacksAndMessages(null);
                        EMMessage msg2 = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        EMCmdMessageBody body = new EMCmdMessageBody(ACTION_TYPING_END);
                        body.deliverOnlineOnly(true);
                        msg2.addBody(body);
                        msg2.setTo(toChatUsername);
                        EMClient.getInstance().chatManager().sendMessage(msg2);
                        break;
                    default:
                        super.handleMessage(msg);
                }

            }
        };

    }

    /**
     * Fills to and toHead used by every later record and summary; if a message arrived first and
     * conversionBean is already listed, it is patched and saved again.
     */
    private void getChatUserInfo() {
        HttpHeper.get1(GoodsConsultingActivity.this).toolService().getBean(toChatUsername).compose(getThread()).compose(bindToLifecycle()).subscribe(new CommonCallBack<ChatUserInfoEntity>(this) {
            @Override
            public void onCallBackSuccess(ChatUserInfoEntity bean) {
                to = bean.getUsername();
                toHead = bean.getAvatar();
                //消息比名字先到时，给已存的会话补上名字和头像
                if (conversionList.contains(conversionBean)) {
                    conversionBean.setName(to);
                    conversionBean.setHead(toHead);
                    ChatRequest.getInstance().setUser(chatEntity);
                }
            }
        });
    }

    /**
     * Fetches the counterpart's avatar and saves it as a one-entry contact list through DemoModel.
     */
    private void loadFirstData() {//存储头像
        HttpHeper.get(GoodsConsultingActivity.this).toolService().getChatHead(toChatUsername).compose(getThread()).compose(bindToLifecycle()).subscribe(new CommonCallBack<ChatInfoEntity>(this) {
            @Override
            public void onCallBackSuccess(ChatInfoEntity bean) {
                EaseUser easeUser = new EaseUser(toChatUsername);
                easeUser.setAvatar(bean.getAvatar());
                List<EaseUser> easeUsers = new ArrayList<>();
                easeUsers.add(easeUser);
                demoModel = new DemoModel(GoodsConsultingActivity.this);
                demoModel.saveContactList(easeUsers);
            }
        });
    }

    /**
     * Builds an expression message for toChatUsername and sends it through sendMessage.
     */
    private void sendBigExpressionMessage(String name, String identityCode) {
        EMMessage message = EaseCommonUtils.createExpressionMessage(toChatUsername, name, identityCode);
        sendMessage(message);
    }

    private void sendLocationMessage(double latitude, double longitude, String locationAddress) {
    }

    /**
     * Builds a voice message from a recorded file and its length and sends it through sendMessage.
     */
    private void sendVoiceMessage(String filePath, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        sendMessage(message);
    }

    /**
     * add extend menu item
     */
    private void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }


    /**
     * Sending needs non-empty text; shop users (getIs_shop() == 2) always send, anyone else only
     * when isMembers is true.
     */
    @OnClick(R.id.tv_send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                content = etContent.getText().toString();
                // Only the exact empty string is refused; text made of spaces is sent.
                if (content.equals("")) {
                    ToastUtils.getInstanc(this).showToast("内容不能为空");
                } else {
                    if (UserRequest.getInstance().getUser()!=null&&UserRequest.getInstance().getUser().getIs_shop() == 2) {
                        sendMsg(content);
                    } else {
                        if (isMembers) {
                            sendMsg(content);
                        } else {
                            ToastUtils.getInstanc(this).showToast("您还不是会员，不能回复");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a chat frame carrying the counterpart's phone and the text; if the socket is not open
     * nothing else happens and the text stays in the box. On success the record, summary and
     * stored tree are updated as onMessage does for incoming text.
     */
    private void sendMsg(String content) {
        JSONObject json = new JSONObject();
        JSONObject json1 = new JSONObject();
        try {
            json.put("phone", toChatUsername);
            json.put("msg", content);
            json1.put("data", json);
            json1.put("code", 1000);
            json1.put("path", "chat");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (client != null && client.isOpen()) {
            client.send(ByteBuffer.wrap(json1.toString().getBytes()));
            etContent.setText("");
            ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean bean = new ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean();
            bean.setType(ChatEntity.TYPE_SEND);//发送消息 0代表接收 1代表发送
            bean.setPhone(toChatUsername);
            bean.setToMsg(content);
            bean.setTo(to);
            bean.setToHead(toHead);
            // Stored as seconds, the same unit as sendtime below.
            bean.setSendTime(System.currentTimeMillis() / 1000 + "");//发送消息时间单位为秒
            bean.setFrom(UserRequest.getInstance().getUser().getUsername());
            bean.setFromHead(UserRequest.getInstance().getUser().getAvatar());
            chatRecordList.add(bean);

            //发送时如果ChatEntity不为空取数据与之对应
            if (currentuser != -1 && chatEntity.getPersionChatBean() != null && chatEntity.getPersionChatBean().size() != 0) {
                //有匹配后的数据
                if (chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().size() != 0) {
                    for (int i = 0; i < chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().size(); i++) {
                        if (toChatUsername.equals(chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().get(i).getPhone())) {
                            chatpos = i;
                            chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().get(i).setChatRecord(chatRecordList);
                        }
                    }
                    if(chatpos==-1){
                        conversionBean.setChatRecord(chatRecordList);
                    }
                }
            } else {
                //没有数据存在匹配了添加数据
                conversionBean.setChatRecord(chatRecordList);
            }
            // Taken after the record is built, so this send is normally the newer time and content
            // becomes the last message.
            sendtime = Long.parseLong(System.currentTimeMillis() / 1000 + "");
            if (sendtime > receivetime) {
                conversionBean.setHead(toHead);
                conversionBean.setName(to);
                conversionBean.setLastMessage(content);
                conversionBean.setTime(TimeUtils.timedate1(sendtime + ""));
                conversionBean.setPhone(toChatUsername);
            } else {
                conversionBean.setHead(toHead);
                conversionBean.setName(to);
                conversionBean.setLastMessage(fromMsg);
                conversionBean.setTime(TimeUtils.timedate1(receivetime + ""));
                conversionBean.setPhone(toChatUsername);
            }
            // Same index check as onMessage: position must be a valid index in conversionList or
            // the summary is just added.
            if (conversionList.size() != 0 && conversionList.size() >= position + 1) {
                //非空 单人对比
                if (position != -1) {
                    //点过能判断出单个人
                    if (conversionList.get(position).getPhone().equals(conversionBean.getPhone())) {
                        //时间更改
                        if (sendtime > receivetime) {
                            conversionList.get(position).setLastMessage(content);
                            conversionList.get(position).setTime(TimeUtils.timedate1(sendtime + ""));
                        } else {
                            conversionList.get(position).setLastMessage(fromMsg);
                            conversionList.get(position).setTime(TimeUtils.timedate1(receivetime + ""));
                        }

                    } else if (!conversionList.contains(conversionBean)) {
                        conversionList.add(conversionBean);
                    }
                } else {
                    //大集合遍历判断单个人
                    for (int i = 0; i < conversionList.size(); i++) {
                        if (conversionBean.getPhone().equals(conversionList.get(i).getPhone())) {
                            currentPos = i;
                            //时间更改
                            if (sendtime > receivetime) {
                                conversionList.get(i).setLastMessage(content);
                                conversionList.get(i).setTime(TimeUtils.timedate1(sendtime + ""));
                            } else {
                                conversionList.get(i).setLastMessage(fromMsg);
                                conversionList.get(i).setTime(TimeUtils.timedate1(receivetime + ""));
                            }
                        }
                    }
                    if (currentPos == -1) {
                        conversionList.add(conversionBean);
                    }
                }
            } else {
                conversionList.add(conversionBean);
            }

            // Same placement rules as onMessage: build the user's entry when the stored tree lacks
            // one, otherwise hand the updated conversionList to the existing entry.
            if (chatEntity.getPersionChatBean() == null || chatEntity.getPersionChatBean().size() == 0) {
                //ChatEntity为空情况 或者chatEntity的size()为0情况
                chatBean.setConversion(conversionList);
                persionChatBean.setChatBean(chatBean);
                persionChatBean.setPhone(UserRequest.getInstance().getUser().getPhone());
                for (int i = 0; i < persionChatList.size(); i++) {
                    if (UserRequest.getInstance().getUser().getPhone().equals(persionChatList.get(i).getPhone())) {
                        personpos = i;
                    }
                }
                if (personpos == -1) {
                    persionChatList.add(persionChatBean);
                }
                chatEntity.setPersionChatBean(persionChatList);
            } else {
                if (currentuser == -1) {
                    chatBean.setConversion(conversionList);
                    persionChatBean.setChatBean(chatBean);
                    persionChatBean.setPhone(UserRequest.getInstance().getUser().getPhone());
                    for (int i = 0; i < persionChatList.size(); i++) {
                        if (UserRequest.getInstance().getUser().getPhone().equals(persionChatList.get(i).getPhone())) {
                            personpos = i;
                        }
                    }
                    if (personpos == -1) {
                        persionChatList.add(persionChatBean);
                    }
                    chatEntity.setPersionChatBean(persionChatList);
                } else {
                    chatEntity.getPersionChatBean().get(currentuser).getChatBean().setConversion(conversionList);
                }
            }
            // chatRecordList is never null here, since init replaces null with an empty list, so
            // this block runs on every successful send.
            if (chatRecordList != null) {
                adapter.notifyDataSetChanged();
                if (chatEntity.getPersionChatBean() != null && currentuser != -1) {
                    if (chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().size() != 0) {
                        if (position != -1) {
                            chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().get(position).setChatRecord(chatRecordList);
                        } else {
                            for (int i = 0; i < chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().size(); i++) {
                                if (toChatUsername.equals(chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().get(i).getPhone())) {
                                    chatEntity.getPersionChatBean().get(currentuser).getChatBean().getConversion().get(i).setChatRecord(chatRecordList);
                                }
                            }
                        }
                    }
                }
                // Saves the whole tree after each send and scrolls to the new row.
                ChatRequest.getInstance().setUser(chatEntity);
                if (recycler != null && adapter.getItemCount() != 0) {
                    recycler.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
    }

    /**
     * Text containing an at-mention goes through sendAtMessage, which sends only in group chat;
     * other text is a plain text message.
     */
    private void sendTextMessage(String content) {
        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            sendAtMessage(content);
        } else {
            EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
            sendMessage(message);
        }
    }


    /**
     * Only logs errors and progress; success does nothing.
     */
    protected EMCallBack messageStatusCallback = new EMCallBack() {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
            Log.i("EaseChatRowPresenter", "onError: " + code + ", error: " + error);
        }

        @Override
        public void onProgress(final int progress, String status) {
            Log.i(TAG, "onProgress: " + progress);
        }
    };

    /**
     * A null message is dropped; otherwise attributes are added by the helper and the chat type is
     * set before the SDK sends it.
     */
    private void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            //设置扩展属性

            chatFragmentHelper.onSetMessageAttributes(message);
        }

        // chatType 2 maps to GroupChat and 3 to ChatRoom; any other value keeps the message's
        // default type.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }

        //send message
        message.setMessageStatusCallback(messageStatusCallback);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Outside group chat the message is logged and dropped.
     */
    private void sendAtMessage(String content) {
        if (chatType != 2) {
            EMLog.e(TAG, "only support group chat message");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        // Only the group owner's @all becomes "ALL"; otherwise the mentioned usernames are sent as
        // a JSON array.
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner()) && EaseAtMessageHelper.get().containsAtAll(content)) {
            message.setAttribute("em_at_list", "ALL");
        } else {
            message.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(content)));
        }
        sendMessage(message);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Group and room messages are keyed by their target, single chats by their sender; a
        // message is marked read if any of its ids equals toChatUsername. Vibration and tone play
        // for every received message, for this conversation or not.
        for (EMMessage message : messages) {
            String username = null;
            //群组消息
            if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                username = message.getTo();
            } else {
                //单聊消息
                username = message.getFrom();
            }
            //如果是当前会话的消息，标记为已读
            if (username.equals(toChatUsername) || message.getTo().equals(toChatUsername) || message.conversationId().equals(toChatUsername)) {
                conversation.markMessageAsRead(message.getMsgId());
            }
            EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
        }
    }

    /**
     * Opens the tapped user's page, passing the username as the userId extra.
     */
    @Override
    public void onAvatarClick(String username) {
        //头像点击事件
        Intent intent = new Intent(GoodsConsultingActivity.this, OtherPublishActivity.class);
        intent.putExtra("userId", username);
        startActivity(intent);
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    /**
     * false lets the default bubble handling run.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，demo这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        //消息框长按

    }

    /**
     * Returning false lets MyItemClickListener fall through to its own switch.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    /**
     * capture new image
     */
    protected void selectPicFromCamera() {
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(this, "SD卡不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        cameraFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance().getCurrentUser()
                + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, EaseCompat.getUriForFile(this, cameraFile)), REQUEST_CODE_CAMERA);
    }

    /**
     * select local image
     */
    protected void selectPicFromLocal() {
        // Below API 19 any image content is requested with ACTION_GET_CONTENT; from 19 on the user
        // picks from external media images.
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        //返回自定义chatrow的provider
        return null;
    }

    @Override
    public void onEnterToChatDetails() {
        //点击聊天详情事件

    }


    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    /**
     * The body is empty; the generated dispatcher calls it once all four permissions are granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    })
    void onAgreePermission() {

    }

    /**
     * Only a denied camera permission shows the failure toast.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onDeniedPermission() {
        ToastUtils.getInstanc(this).showToast("权限获取失败");

    }

    /**
     * Must run before onResume can push the activity to EaseUI.
     */
    protected void onMessageListInit() {
        setListItemClickListener();
        isMessageListInited = true;
    }

    /**
     * 设置list item里控件的点击事件
     */
    protected void setListItemClickListener() {
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Hides the keyboard only when the window is not already set to hidden and some view has
        // focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 加载更多信息
     */

    private void loadMoreLocalMessage() {
        // Loads at most pagesize older messages from the local database, before the oldest one in
        // memory, or from the start with an empty id when none are loaded. A short page ends
        // paging: with pagesize 20, a page of 12 or of 0 sets haveMoreData to false.
        if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
            List<EMMessage> messages = null;
            try {
                if (conversation.getAllMessages().size() == 0) {
                    messages = conversation.loadMoreMsgFromDB("", pagesize);
                } else {
                    messages = conversation.loadMoreMsgFromDB(conversation.getAllMessages().get(0).getMsgId(), pagesize);
                }
            } catch (Exception e1) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (messages.size() > 0) {
                if (messages.size() != pagesize) {
                    haveMoreData = false;
                }
            } else {
                haveMoreData = false;
            }
            isloading = false;
        } else {
            Toast.makeText(this, "没有更多的消息", Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    protected void setRefreshLayoutListener() {
    }

    /**
     * 从服务器获取更多
     *
     */
    private void loadMoreRoamingMessages() {
        // Once paging has ended, only the notice is shown and the spinner stopped.
        if (!haveMoreData) {
            Toast.makeText(this, "没有更多的消息", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (fetchQueue != null) {

            // Fetches one page of server history before the oldest loaded message, then reloads
            // from the local database on the main thread, even when the fetch throws.
            fetchQueue.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        List<EMMessage> messages = conversation.getAllMessages();
                        EMClient.getInstance().chatManager().fetchHistoryMessages(
                                toChatUsername, EaseCommonUtils.getConversationType(chatType), pagesize,
                                (messages != null && messages.size() > 0) ? messages.get(0).getMsgId() : "");

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    } finally {
                        if (GoodsConsultingActivity.this != null) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    loadMoreLocalMessage();
                                }
                            });
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored; the camera branch depends on cameraFile having been set
        // before the camera started.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) { // capture new image
                if (cameraFile != null && cameraFile.exists())
                    sendImageMessage(cameraFile.getAbsolutePath());
            } else if (requestCode == REQUEST_CODE_LOCAL) { // send local image
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            } else if (requestCode == REQUEST_CODE_DING_MSG) {
                String msgContent = data.getStringExtra("msg");
                EMLog.i(TAG, "To send the ding-type msg, content: " + msgContent);
                // 发送dingMessage
                sendMessage(EaseDingMessageHelper.get().createDingMessage(toChatUsername, msgContent));
            }
        }
    }

    /**
     * send image
     *
     * @param selectedImage
     */
    private void sendPicByUri(Uri selectedImage) {
        // Resolves the Uri to a file path through the DATA column; the literal string "null"
        // counts as missing, and with no cursor the Uri's own path is tried as a file.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            cursor = null;

            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            sendImageMessage(file.getAbsolutePath());
        }

    }

    /**
     * send image
     *
     * @param imagePath
     */
    private void sendImageMessage(String imagePath) {
        // Wraps the file in an image message for toChatUsername and sends it through sendMessage.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        sendMessage(message);
    }

    protected void onConversationInit() {
        // The true argument creates the conversation when it does not exist yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
    }

    @Override
    public void onResume() {
        // The SDK listener is added here and removed in onPause, so SDK messages reach this screen
        // only while it is in the foreground.
        super.onResume();
        if (isMessageListInited) {
            EaseUI.getInstance().pushActivity(this);
        }
        // 监听当前会话的消息
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (chatType == 2) {
            EaseAtMessageHelper.get().removeAtMeGroup(toChatUsername);
        }
    }

    @Override
    public void onPause() {
        // Removes the listener, clears pending handler work and sends a typing end; typingHandler
        // must exist by then.
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EaseUI.getInstance().popActivity(this);
        handler.removeCallbacksAndMessages(null);
        typingHandler.sendEmptyMessage(MSG_TYPING_END);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The heartbeat is removed before the socket closes, because a heartbeat seeing a null
        // client would open a new connection.
        mHandler.removeCallbacks(heartBeatRunnable);
        //关掉本页的连接，免得关了的聊天页还在收消息、存旧的记录
        closeConnect();
        if (chatType == 3) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
        }
    }


    /**
     * Finishes first, then clears group mention state or leaves the chat room, depending on
     * chatType.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (chatType == 2) {
            EaseAtMessageHelper.get().removeAtMeGroup(toChatUsername);
            EaseAtMessageHelper.get().cleanToAtUserList();
        }
        if (chatType == 3) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
        }

    }

    /**
     * item菜单点击回调
     */
    class MyItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

        /**
         * The helper gets the first chance to handle the item; both picture items otherwise show
         * the not-a-member notice.
         */
        @Override
        public void onClick(int itemId, View view) {
            if (chatFragmentHelper != null) {
                if (chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
            }
            switch (itemId) {
                case ITEM_TAKE_PICTURE:
                    ToastUtils.getInstanc(GoodsConsultingActivity.this).showToast("您还不是会员，不能回复");
                    break;

                case ITEM_PICTURE:
                    ToastUtils.getInstanc(GoodsConsultingActivity.this).showToast("您还不是会员，不能回复");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Chat rooms skip both the conversation lookup and the list init; the refresh listener is set
     * in every case.
     */
    protected void setUpView() {
        if (chatType != 3) {
            onConversationInit();
            onMessageListInit();
        }
        setRefreshLayoutListener();
    }

}
