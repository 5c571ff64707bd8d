/*
 * Shows the logged-in user's chat conversations, read from and written back to ChatRequest
 * storage, where each entry holds one user's phone and that user's conversations. It keeps that
 * list current through a WebSocket client. onRealLoaded builds the adapter and reads storage,
 * opens the socket on a background thread, and starts a 10-second heartbeat that reconnects a
 * closed client or creates a new one when it is null. Each "chat" or "notice" frame is handled on
 * the main thread: the message is merged into the current user's conversations, saved, shown, and
 * answered with a callback frame, and then the sender's name and avatar are fetched and filled in.
 * Refresh, resume and becoming visible reload from storage and reconnect a closed socket;
 * onDestroy closes the socket and drops pending handler work.
 */
package com.galralix.xiashi.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.LazyFragment;
import com.galralix.xiashi.chat.JWebSocketClient;
import com.galralix.xiashi.chat.ReceiveMessageEntity;
import com.galralix.xiashi.data.UserRequest;
import com.galralix.xiashi.data.room.ChatRequest;
import com.galralix.xiashi.entity.ChatEntity;
import com.galralix.xiashi.entity.ChatUserInfoEntity;
import com.galralix.xiashi.http.HttpConfig;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.ui.other.GoodsConsultingActivity__JumpCenter;
import com.galralix.xiashi.util.BadgeUtil;
import com.galralix.xiashi.util.TimeUtils;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.SwipeMenuRefreshView;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页消息fragment
 */
public class MessageFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    SwipeMenuRefreshView refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;

    private List<String> datas = new ArrayList<>();
    /**
     * The list the adapter shows. It is refilled from storage by loadFirstData, or copied from
     * conversionList when handler receives what == 1.
     */
    protected List<ChatEntity.PersionChatBean.ChatBean.ConversionBean> conversationList = new ArrayList<>();
    private BaseQuickAdapter adapter;

    private EaseConversationListHelper cvsListHelper;
    /**
     * Created by initSocketClient and set to null by closeConnect; when the heartbeat finds it
     * null, it builds a new one.
     */
    private JWebSocketClient client;
    /**
     * The logged-in user's phone. It selects that user's entry in storage and is sent in the join
     * and callback frames; it stays empty when no user is logged in.
     */
    private String phone = "";
    private long receivetime;
    /**
     * Bound to the looper of the thread that creates the fragment. It runs the heartbeat and
     * carries socket messages from the socket thread to that thread.
     */
    private Handler mHandler = new Handler();
    private String nickname;
    private String from;
    /**
     * The sender's username. It is cleared for each chat message and set once getChatUserInfo
     * returns.
     */
    private String to;
    private String fromMsg;
    private String toMsg;
    private long sendtime;
    private String toHead;
    /**
     * A new conversation entry built for each incoming message. It is appended only when the
     * sender is not already in conversionList.
     */
    ChatEntity.PersionChatBean.ChatBean.ConversionBean conversionBean = new ChatEntity.PersionChatBean.ChatBean.ConversionBean();
    /**
     * The current user's conversations as loadChat read them. Incoming messages are merged into
     * this list, which is then stored back into chatEntity.
     */
    private List<ChatEntity.PersionChatBean.ChatBean.ConversionBean> conversionList = new ArrayList<>();
    /**
     * The stored chat data for every user. It is saved back as a whole with ChatRequest.setUser.
     */
    ChatEntity chatEntity;
    /**
     * Used only when storage has no entry for the current phone; it is then appended to
     * persionChatList with that phone.
     */
    ChatEntity.PersionChatBean persionChatBean = new ChatEntity.PersionChatBean();
    /**
     * Index in persionChatList of the entry whose phone matches the login phone, or -1 when there
     * is none.
     */
    private  int currentuser = -1;
    /**
     * Index in conversionList of the sender's existing conversation, or -1 when the message starts
     * a new one.
     */
    private int currentPosOther = -1;
    ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean recordBean;
    /**
     * The sender's records found in storage, or a new list when the sender has none; each incoming
     * record is appended to it.
     */
    ArrayList<ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean> chatRecordList = new ArrayList<>();
    ChatEntity.PersionChatBean.ChatBean chatBean = new ChatEntity.PersionChatBean.ChatBean();
    private List<ChatEntity.PersionChatBean> persionChatList = new ArrayList<>();
    /**
     * Index of the sender among the current user's stored conversations while a chat frame is
     * handled, or -1 when the sender is new.
     */
    private int chatpos = -1;

    /**
     * A message with what == 1 replaces the shown list with conversionList and redraws. The
     * Handler's no-argument constructor binds it to the creating thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                conversationList.clear();
                conversationList.addAll(conversionList);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The adapter must exist before loadFirstData, which calls setNewData. phone must be read
     * before loadChat and before the join frame are built.
     */
    @Override
    protected void onRealLoaded() {
        if (UserRequest.getInstance().getUser()!=null){
            phone = UserRequest.getInstance().getUser().getPhone();
        }

        refresh.setEnabled(true);
        refresh.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each item_message row is bound to one ConversionBean from conversationList.
        adapter = new BaseQuickAdapter<ChatEntity.PersionChatBean.ChatBean.ConversionBean, BaseViewHolder>(R.layout.item_message, conversationList) {
            @Override
            protected void convert(final BaseViewHolder helper, final ChatEntity.PersionChatBean.ChatBean.ConversionBean item) {
                // Head and name are null until the user-info request for that phone returns; the
                // ic_head image is shown whenever loading fails.
                Glide.with(MessageFragment.this.getContext()).load(item.getHead()).asBitmap().centerCrop().error(R.mipmap.ic_head).into((CustomRoundAngleImageView) helper.getView(R.id.civ_head));
                helper.setText(R.id.tv_message, item.getLastMessage());
                helper.setText(R.id.tv_username, item.getName());
                helper.setText(R.id.tv_time, item.getTime());
                helper.setOnClickListener(R.id.rl_joinchat, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the chat page with this conversation's records, its adapter
                        // position and the peer's phone.
                        GoodsConsultingActivity__JumpCenter.builder(MessageFragment.this.getContext()).setChatRecordList(item.getChatRecord()).setPosition(helper.getAdapterPosition()).setToChatUsername(item.getPhone()).create().go();
                    }
                });
                helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //从当前用户存下的会话里去掉这个人的，存回后重新显示
                        loadChat();
                        // The loop runs backwards so a removal does not shift entries that have
                        // not been checked yet. For example, with [A, B, A], index 2 and then
                        // index 0 are removed, leaving [B].
                        for (int i = conversionList.size() - 1; i >= 0; i--) {
                            if (item.getPhone().equals(conversionList.get(i).getPhone())) {
                                conversionList.remove(i);
                            }
                        }
                        // Saves chatEntity, the structure loadChat read conversionList from, and
                        // then loadFirstData reloads the shown list from storage.
                        ChatRequest.getInstance().setUser(chatEntity);
                        loadFirstData();
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        // loadFirstData fills the visible list from storage; loadChat then sets currentuser and
        // conversionList for the socket handlers.
        loadFirstData();
        loadChat();

        // connectBlocking waits until the handshake ends, so the connection is opened off the
        // calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSocketClient();
            }
        }).start();
        // The first heartbeat check runs 10 seconds after loading.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
    }

    //从存储读出全部聊天记录，当前用户的会话列表就是其中那一份，存回时不丢别的用户和聊天页存下的
    private void loadChat() {
        // currentuser and conversionList are reset on every call, so an index from an earlier
        // message is never reused. If several entries share the login phone, the last one wins.
        chatEntity = ChatRequest.getInstance().getChat();
        if (chatEntity == null) {
            chatEntity = new ChatEntity();
        }
        // When storage has no entries, an empty list is used, and any entry added later is
        // appended to it.
        persionChatList = chatEntity.getPersionChatBean() != null ? chatEntity.getPersionChatBean() : new ArrayList<ChatEntity.PersionChatBean>();
        currentuser = -1;
        conversionList = new ArrayList<>();
        for (int i = 0; i < persionChatList.size(); i++) {
            if (phone.equals(persionChatList.get(i).getPhone())) {
                currentuser = i;
                // A matching entry whose conversion list is null keeps the new empty list.
                if (persionChatList.get(i).getChatBean().getConversion() != null) {
                    conversionList = persionChatList.get(i).getChatBean().getConversion();
                }
            }
        }
    }

    /**
     * 10 * 1000 ms = 10 seconds between heartbeat checks.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * Builds the client with its message handler, blocks until it connects, and then sends a join
     * frame carrying the login phone.
     */
    private void initSocketClient() {
        Log.e("reconnectWs","initSocketClient");
        URI uri = URI.create(HttpConfig.WS_URL);
        client = new JWebSocketClient(uri) {
            // When called on the socket thread, the method posts itself to mHandler and returns;
            // it runs again on the handler's thread, where the looper check passes and the frame
            // is handled.
            @Override
            public void onMessage(final String message) {
                //套接字线程收到的消息交给主线程处理，会话和列表只在主线程改
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onMessage(message);
                        }
                    });
                    return;
                }
                // Null or empty frames are ignored entirely, including the badge update at the
                // end.
                if (message != null && !message.equals("")){
                    Log.e("reconnectWs","1");
                    // The parsed frame supplies the path and a data block with the sender's phone,
                    // the text and the send time.
                    ReceiveMessageEntity receiveMessageEntity = new Gson().fromJson(message, ReceiveMessageEntity.class);
                    //存储里没有这个人的会话时，从新的记录列表记起
                    chatRecordList = new ArrayList<>();
                    // Searches only the current user's conversations for the sender's phone; the
                    // matching record list becomes the one the new record is appended to.
                    if (ChatRequest.getInstance().getChat() != null && ChatRequest.getInstance().getChat().getPersionChatBean()!= null){
                        for (int i = 0; i< ChatRequest.getInstance().getChat().getPersionChatBean().size(); i++){//user
                            //只找当前登录用户的会话
                            if (!phone.equals(ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getPhone())) continue;
                            for (int j = 0;j<ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getChatBean().getConversion().size();j++){//chatter
                                if (receiveMessageEntity.getData().getPhone() != null && receiveMessageEntity.getData().getPhone().equals(ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getChatBean().getConversion().get(j).getPhone())){
                                    chatRecordList = ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getChatBean().getConversion().get(j).getChatRecord();
                                }
                            }
                        }
                    }

                    if (receiveMessageEntity.getPath()!= null && receiveMessageEntity.getPath().equals("chat")){
                        Log.e("chat",message);
                        //每条消息都从存储读起，新的发送人用新的会话，名字和头像等查回来再补
                        loadChat();
                        // to and toHead are cleared so a name or avatar from an earlier sender is
                        // not put on this conversation.
                        to = null;
                        toHead = null;
                        conversionBean = new ChatEntity.PersionChatBean.ChatBean.ConversionBean();
                        chatpos = -1;
                        currentPosOther = -1;
                        recordBean = new ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean();
                        fromMsg = receiveMessageEntity.getData().getMsg();
                        // sendTime is a numeric string. It is parsed to a long here and turned
                        // back into a string for TimeUtils.timedate1; a non-numeric value throws
                        // NumberFormatException.
                        receivetime = Long.parseLong(receiveMessageEntity.getData().getSendTime());
                        // The record stores the sender's phone, the text and the send time, and
                        // puts the logged-in user's username and avatar in its from fields.
                        recordBean.setType(ChatEntity.TYPE_RECEIVE);
                        recordBean.setPhone(receiveMessageEntity.getData().getPhone());
                        recordBean.setToMsg(receiveMessageEntity.getData().getMsg());
                        recordBean.setSendTime(receiveMessageEntity.getData().getSendTime());
                        recordBean.setFrom(UserRequest.getInstance().getUser().getUsername());
                        recordBean.setFromHead(UserRequest.getInstance().getUser().getAvatar());
                        chatRecordList.add(recordBean);

                        // With no entry for the current user, the new conversation takes the
                        // record list. Otherwise, if the user has conversations, the sender's
                        // matching one gets the list (chatpos), and only when none matches does
                        // the new conversation take it.
                        if (currentuser == -1 || chatEntity.getPersionChatBean() == null || chatEntity.getPersionChatBean().size() == 0 ){
                            conversionBean.setChatRecord(chatRecordList);
                        }else if (chatEntity.getPersionChatBean().get(currentuser).getChatBean()
                                .getConversion().size()!=0){
                            for (int j = 0;j<chatEntity.getPersionChatBean().get(currentuser).getChatBean()
                                    .getConversion().size();j++){
                                if (receiveMessageEntity.getData().getPhone().equals(chatEntity.getPersionChatBean().get(currentuser).getChatBean()
                                        .getConversion().get(j).getPhone())){
                                    chatpos = j;
                                    chatEntity.getPersionChatBean().get(currentuser).getChatBean()
                                            .getConversion().get(j).setChatRecord(chatRecordList);
                                }
                            }
                            if (chatpos == -1 ){
                                conversionBean.setChatRecord(chatRecordList);
                            }

                        }
                        // to and toHead are still null at this point; getChatUserInfo fills in the
                        // name and head later.
                        conversionBean.setHead(toHead);
                        conversionBean.setName(to);
                        conversionBean.setLastMessage(fromMsg);
                        conversionBean.setTime(TimeUtils.timedate1(receivetime + ""));
                        conversionBean.setPhone(receiveMessageEntity.getData().getPhone());

                        // Merge step. For example, with [A, B], a message from B sets
                        // currentPosOther to 1 and updates B's last message and time; a message
                        // from C appends C as a third entry.
                        if (conversionList.size() == 0){
                            conversionList.add(conversionBean);
                        }else {
                            for (int i = 0;i < conversionList.size(); i++){
                                if (conversionBean.getPhone().equals(conversionList.get(i).getPhone())){
                                    currentPosOther = i;
                                    conversionList.get(i).setLastMessage(fromMsg);
                                    conversionList.get(i).setTime(TimeUtils.timedate1(receivetime + ""));
                                }
                            }
                            if (currentPosOther == -1){
                                conversionList.add(conversionBean);
                            }
                        }

                        // Write-back. When storage has entries but none for this phone, a new
                        // entry with this phone and conversionList is appended. When it has one,
                        // that entry's conversions are replaced. When storage is empty, the new
                        // entry is created there.
                        if(chatEntity.getPersionChatBean() != null && chatEntity.getPersionChatBean().size() != 0){
                            if (currentuser == -1){
                                chatBean.setConversion(conversionList);
                                persionChatBean.setChatBean(chatBean);
                                persionChatBean.setPhone(phone);
                                persionChatList.add(persionChatBean);
                                chatEntity.setPersionChatBean(persionChatList);
                            }else {
                                chatEntity.getPersionChatBean().get(currentuser).getChatBean().setConversion(conversionList);
                            }
                        }else {
                            chatBean.setConversion(conversionList);
                            persionChatBean.setChatBean(chatBean);
                            persionChatBean.setPhone(phone);
                            persionChatList.add(persionChatBean);
                            chatEntity.setPersionChatBean(persionChatList);
                        }
                        if (chatRecordList != null){
                            // The what == 1 message is queued, so the shown list is refreshed
                            // after this handler returns, once chatEntity has been saved below.
                            Message message1 = new Message();
                            message1.what = 1;
                            handler.sendMessage(message1);
                            ChatRequest.getInstance().setUser(chatEntity);
                        }
                        //存好以后再取名字和头像，回来时补上再存
                        getChatUserInfo(receiveMessageEntity.getData().getPhone());
                        //回执
                        Log.e("JWebSClientService", message);
                        // Builds the acknowledgement frame
                        // {"data":{"phone":…,"msg":"success"},"code":2003,"path":"callback"}. It
                        // is sent as a binary frame only while the socket is open, so no
                        // acknowledgement goes out when it is closed.
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject.put("phone", phone);
                            jsonObject.put("msg", "success");
                            jsonObject1.put("data", jsonObject);
                            jsonObject1.put("code", 2003);
                            jsonObject1.put("path", "callback");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != client && client.isOpen()) {
                            // String.getBytes uses the platform default charset, which is UTF-8 on
                            // Android.
                            ByteBuffer byteBuffer = ByteBuffer.wrap(jsonObject1.toString().getBytes());
                            client.send(byteBuffer);
                        }

                    }else if (receiveMessageEntity.getPath()!= null && receiveMessageEntity.getPath().equals("notice")){
                        Log.e("notice",message);
                        loadChat();
                        conversionBean = new ChatEntity.PersionChatBean.ChatBean.ConversionBean();
                        currentPosOther = -1;
                        recordBean = new ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean();
                        // Uses the sender's phone; the returned name and avatar are applied in the
                        // callback, not to the bean built below.
                        getChatUserInfo(receiveMessageEntity.getData().getPhone());
                        fromMsg = receiveMessageEntity.getData().getMsg();
                        receivetime = Long.parseLong(receiveMessageEntity.getData().getSendTime());
                        conversionBean.setLastMessage(fromMsg);
                        conversionBean.setTime(TimeUtils.timedate1(receivetime + ""));
                        conversionBean.setPhone(receiveMessageEntity.getData().getPhone());
                        // Same merge as for chat frames: an existing sender has its last message
                        // and time updated, and a new sender is appended.
                        if (conversionList.size() == 0){
                            conversionList.add(conversionBean);
                        }else {
                            for (int i = 0;i < conversionList.size(); i++){
                                if (conversionBean.getPhone().equals(conversionList.get(i).getPhone())){
                                    currentPosOther = i;
                                    conversionList.get(i).setLastMessage(fromMsg);
                                    conversionList.get(i).setTime(TimeUtils.timedate1(receivetime + ""));
                                }
                            }
                            if (currentPosOther == -1){
                                conversionList.add(conversionBean);
                            }
                        }

                        // Same write-back as for chat frames: a new entry when this phone has
                        // none, otherwise the existing entry's conversations are replaced.
                        if(chatEntity.getPersionChatBean() != null && chatEntity.getPersionChatBean().size() != 0){
                            if (currentuser == -1){
                                chatBean.setConversion(conversionList);
                                persionChatBean.setChatBean(chatBean);
                                persionChatBean.setPhone(phone);
                                persionChatList.add(persionChatBean);
                                chatEntity.setPersionChatBean(persionChatList);
                            }else {
                                chatEntity.getPersionChatBean().get(currentuser).getChatBean().setConversion(conversionList);
                            }
                        }else {
                            chatBean.setConversion(conversionList);
                            persionChatBean.setChatBean(chatBean);
                            persionChatBean.setPhone(phone);
                            persionChatList.add(persionChatBean);
                            chatEntity.setPersionChatBean(persionChatList);
                        }


                        recordBean.setType(ChatEntity.TYPE_RECEIVE);
                        recordBean.setPhone(receiveMessageEntity.getData().getPhone());
                        recordBean.setToMsg(receiveMessageEntity.getData().getMsg());
                        recordBean.setSendTime(receiveMessageEntity.getData().getSendTime());
                        recordBean.setFrom(UserRequest.getInstance().getUser().getUsername());
                        recordBean.setFromHead(UserRequest.getInstance().getUser().getAvatar());
                        if (chatRecordList != null){
                            chatRecordList.add(recordBean);
                            Message message1 = new Message();
                            message1.what = 1;
                            handler.sendMessage(message1);

                            // Only when the current user already has conversations is the updated
                            // record list attached to the sender's conversation before saving.
                            if (currentuser != -1 && chatEntity.getPersionChatBean() != null && chatEntity.getPersionChatBean().size() != 0
                                    && chatEntity.getPersionChatBean().get(currentuser).getChatBean()
                                    .getConversion().size()!=0){
                                for (int j = 0;j<chatEntity.getPersionChatBean().get(currentuser).getChatBean()
                                        .getConversion().size();j++){
                                    if (receiveMessageEntity.getData().getPhone().equals(chatEntity.getPersionChatBean().get(currentuser).getChatBean()
                                            .getConversion().get(j).getPhone())){
                                        chatEntity.getPersionChatBean().get(currentuser).getChatBean()
                                                .getConversion().get(j).setChatRecord(chatRecordList);
                                    }
                                }

                            }
                            // Saves all users' chat data, including the merged notice.
                            ChatRequest.getInstance().setUser(chatEntity);

                        }
                        //回执
                        Log.e("JWebSClientService", message);
                        // Same acknowledgement frame as for chat, code 2003 with path "callback".
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject.put("phone", phone);
                            jsonObject.put("msg", "success");
                            jsonObject1.put("data", jsonObject);
                            jsonObject1.put("code", 2003);
                            jsonObject1.put("path", "callback");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != client && client.isOpen()) {
                            ByteBuffer byteBuffer = ByteBuffer.wrap(jsonObject1.toString().getBytes());
                            client.send(byteBuffer);
                        }

                    }
                    // Sets the badge count to 1 for every non-empty frame, whatever its path.
                    BadgeUtil.setBadgeCount(getContext(),1);
                }

            }
        };

        try {
            // Blocks until the handshake ends. An interruption is only logged, and the join frame
            // below is still built but is sent only if the socket is open.
            client.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Join frame {"data":{"phone":…},"code":1000,"path":"join"}, sent once the connection is
        // open.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject1.put("data", jsonObject);
            jsonObject1.put("code", 1000);
            jsonObject1.put("path", "join");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != client && client.isOpen()) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(jsonObject1.toString().getBytes());
            client.send(byteBuffer);
        }

    }


    // 定时任务，每10秒执行一次
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // A closed client is reconnected on a new thread. A null client, as left by
            // closeConnect, is rebuilt by calling initSocketClient on this handler's thread.
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                    Log.e("reconnectWs","reconnectWs");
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
     * Asks the HTTP tool service for the user behind phone. The call is threaded by getThread and
     * bound to the fragment lifecycle, so its result is not delivered once that lifecycle ends.
     */
    private void getChatUserInfo(String phone){
        HttpHeper.get1(getContext()).toolService()
                .getBean(phone)
                .compose(getThread())
                .compose(this.<ChatUserInfoEntity>bindToLifecycle())
                .subscribe(new CommonCallBack<ChatUserInfoEntity>(getContext()) {
                    @Override
                    public void onCallBackSuccess(ChatUserInfoEntity result) {
                        // The fields are also kept for the next chat frame, which resets them
                        // first.
                        to = result.getUsername();
                        toHead = result.getAvatar();
                        //记到问的这个号码的会话和它还没有名字的记录上
                        for (ChatEntity.PersionChatBean.ChatBean.ConversionBean conversion : conversionList) {
                            // phone here is the parameter, the peer's number, not the login phone
                            // field.
                            if (phone.equals(conversion.getPhone())) {
                                conversion.setHead(toHead);
                                conversion.setName(to);
                                for (ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean record : conversion.getChatRecord()) {
                                    // Only records without a name are filled; records that already
                                    // have one keep it.
                                    if (record.getTo() == null) {
                                        record.setTo(to);
                                        record.setToHead(toHead);
                                    }
                                }
                            }
                        }
                        // conversationList holds the same objects copied in by addAll, so
                        // redrawing after the save shows the new names and heads.
                        ChatRequest.getInstance().setUser(chatEntity);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
    /**
     * Stops pending heartbeats, then reconnects on a new thread and sends the join frame again.
     * The callers post the heartbeat again afterwards.
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    //重连
                    Log.e("reconnectWs","reconnectWs");
                    // Blocks this thread until the new connection ends its handshake; the join
                    // frame is sent only if the socket is open afterwards.
                    client.reconnectBlocking();
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject.put("phone", phone);
                        jsonObject1.put("data", jsonObject);
                        jsonObject1.put("code", 1000);
                        jsonObject1.put("path", "join");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (null != client && client.isOpen()) {
                        ByteBuffer byteBuffer = ByteBuffer.wrap(jsonObject1.toString().getBytes());
                        client.send(byteBuffer);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Rebuilds the shown list from the stored entry for the logged-in phone, hands it to the
     * adapter and stops the refresh spinner. The adapter must already exist.
     */
    private void loadFirstData() {
        conversationList.clear();
        if (ChatRequest.getInstance().getChat() != null && ChatRequest.getInstance().getChat().getPersionChatBean() != null){
            Log.e("size",ChatRequest.getInstance().getChat().getPersionChatBean().size()+"");
            for (int i = 0; i< ChatRequest.getInstance().getChat().getPersionChatBean().size(); i++){
                // With no logged-in user, no entry is read and the list stays empty.
                if (UserRequest.getInstance().getUser() != null && UserRequest.getInstance().getUser().getPhone().equals(ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getPhone())){
                    //如果是当前用户的文件夹，读出聊天信息
                    conversationList.addAll(ChatRequest.getInstance().getChat().getPersionChatBean().get(i).getChatBean().getConversion());
                }
            }
        }

        // Hands the adapter the same list instance it already holds.
        adapter.setNewData(conversationList);
        refresh.setRefreshing(false);
    }

    /**
     * Supplies the secondary text for a row from a conversation's last EMMessage; it is stored
     * through setCvsListHelper.
     */
    public interface EaseConversationListHelper {
        //设置第二个二级标题内容
        String onSetItemSecondaryText(EMMessage lastMessage);
    }

    // 加载 EMConversation 列表
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        refresh.setRefreshing(false);

        // filter out the empty conversations
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iterates the map under its own lock, so code that locks the same map cannot change it
        // during the loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            // A sort failure is logged and the list is returned unsorted.
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }
    /**
     * sort conversations according time stamp of last message
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts in descending order. For example, with times 100 and 200, comparing (100, 200)
        // returns 1, so the 200 entry comes first; equal times return 0.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        conversationList.clear();
        loadFirstData();
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_message;
    }

    public void setCvsListHelper(EaseConversationListHelper helper) {
        cvsListHelper = helper;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A closed socket is reconnected and the heartbeat posted again; a null client is left as
        // it is.
        if (client != null && client.isClosed()){
            reconnectWs();
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            Log.e("reconnectWs","reconnectWs");
        }
        conversationList.clear();
        // refresh is null until the views are bound, and loadFirstData needs both it and the
        // adapter.
        if (refresh!=null){
            loadFirstData();
        }
        Log.e("onResume","onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("onStart","onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause","onPause");
    }

    @Override
    public void onDestroy() {
        // closeConnect sets client to null, and the handler cleanup that follows stops any
        // heartbeat that would otherwise rebuild it.
        super.onDestroy();
        Log.e("onDestroy","onDestroy");
        closeConnect();
        //心跳和还没处理的消息都不再跑
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Close errors are only logged; the finally block sets client to null even when close throws.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("onDestroyView", "onDestroyView");
        // Releases the view bindings when an Unbinder is held.
        if (unbinder != null) {unbinder.unbind();}
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (client != null && client.isClosed()){
                reconnectWs();
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                Log.e("reconnectWs","reconnectWs");
            }
        }
    }
}
