/*
 * Holds chat data as a nested tree that can be sent through Android Parcels. A ChatEntity lists
 * PersionChatBean entries, and each entry pairs a phone with a ChatBean. That ChatBean's
 * ConversionBean list carries per-conversation summary fields and an ArrayList of ChatRecordBean
 * messages. Each level writes its fields in a fixed order in writeToParcel and reads them back in
 * the same order in its Parcel constructor, which it reaches through its CREATOR; changing one
 * side without the other misaligns every later field. ChatRecordBean also reports a list item type
 * from its type field, using the TYPE_RECEIVE and TYPE_SEND constants.
 */
package com.galralix.xiashi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree. Its only state is the PersionChatBean list, and the public no-arg constructor
 * leaves that list null.
 */
public class ChatEntity implements Parcelable {
    /**
     * These are the values of ChatRecordBean.type that getItemType passes through unchanged; any
     * other value maps to -1.
     */
    public static final int TYPE_RECEIVE = 0;
    public static final int TYPE_SEND = 1;
    /**
     * Declared as List, but reading from a Parcel always installs either an ArrayList or null.
     */
    private List<PersionChatBean> persionChatBean;

    /**
     * Returns the stored list itself, so changes made through it are what writeToParcel later
     * sends.
     */
    public List<PersionChatBean> getPersionChatBean() {
        return persionChatBean;
    }

    public void setPersionChatBean(List<PersionChatBean> persionChatBean) {
        this.persionChatBean = persionChatBean;
    }

    public ChatEntity() {
    }

    /**
     * Pairs a phone string with one ChatBean; it is parceled as the phone followed by the nested
     * ChatBean.
     */
    public static class PersionChatBean implements Parcelable {
        private String phone;
        private ChatBean chatBean;

        public PersionChatBean() {
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public ChatBean getChatBean() {
            return chatBean;
        }

        public void setChatBean(ChatBean chatBean) {
            this.chatBean = chatBean;
        }

        /**
         * Holds an int id and the conversation list; its parcel layout puts the list before the
         * id.
         */
        public static class ChatBean implements Parcelable {
            private int id;

            private List<ConversionBean> conversion;

            public ChatBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<ConversionBean> getConversion() {
                return conversion;
            }

            public void setConversion(List<ConversionBean> conversion) {
                this.conversion = conversion;
            }

            /**
             * One conversation summary: the head, time, lastMessage, name and phone strings,
             * followed by the message records.
             */
            public static class ConversionBean implements Parcelable {
                private String head;
                private String time;
                private String lastMessage;
                private String name;
                private String phone;

                public ConversionBean() {
                }

                /**
                 * Typed as ArrayList, which matches what createTypedArrayList returns in the
                 * Parcel constructor.
                 */
                public ArrayList<ChatRecordBean> getChatRecord() {
                    return chatRecord;
                }

                public void setChatRecord(ArrayList<ChatRecordBean> chatRecord) {
                    this.chatRecord = chatRecord;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                /**
                 * Declared between the accessors, but still parceled last, after phone, in both
                 * writeToParcel and the Parcel constructor.
                 */
                private ArrayList<ChatRecordBean> chatRecord;
                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }


                public String getHead() {
                    return head;
                }

                public void setHead(String head) {
                    this.head = head;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getLastMessage() {
                    return lastMessage;
                }

                public void setLastMessage(String lastMessage) {
                    this.lastMessage = lastMessage;
                }


                /**
                 * One message. Implementing MultiItemEntity lets a multi-type list adapter choose
                 * a layout from getItemType, and Parcelable lets the ConversionBean record list
                 * carry it.
                 */
                public static class ChatRecordBean implements MultiItemEntity,Parcelable {
                    private String to;
                    private String toMsg;
                    private String from;
                    //发送人头像
                    private String toHead;
                    //自己头像
                    private String fromHead;


                    //消息发送时间
                    private long msgTime;
                    private String sendTime;

                    private String phone;

                    public String getPhone() {
                        return phone;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    public String getSendTime() {
                        return sendTime;
                    }

                    public void setSendTime(String sendTime) {
                        this.sendTime = sendTime;
                    }

                    public long getMsgTime() {
                        return msgTime;
                    }

                    public void setMsgTime(long msgTime) {
                        this.msgTime = msgTime;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    /**
                     * Expected to hold TYPE_RECEIVE or TYPE_SEND; it is parceled between fromHead
                     * and msgTime.
                     */
                    private int type;


                    public String getToHead() {
                        return toHead;
                    }

                    public void setToHead(String toHead) {
                        this.toHead = toHead;
                    }

                    public String getFromHead() {
                        return fromHead;
                    }

                    public void setFromHead(String fromHead) {
                        this.fromHead = fromHead;
                    }

                    public ChatRecordBean() {
                    }

                    public String getTo() {
                        return to;
                    }

                    public void setTo(String to) {
                        this.to = to;
                    }

                    public String getToMsg() {
                        return toMsg;
                    }

                    public void setToMsg(String toMsg) {
                        this.toMsg = toMsg;
                    }

                    public String getFrom() {
                        return from;
                    }

                    public void setFrom(String from) {
                        this.from = from;
                    }

                    /**
                     * Returns type unchanged when it is 0 or 1 and returns -1 otherwise; for
                     * example, type 1 gives TYPE_SEND and type 2 gives -1.
                     */
                    @Override
                    public int getItemType() {

                        if (type==TYPE_RECEIVE){
                            return TYPE_RECEIVE;
                        }else if (type==TYPE_SEND){
                            return TYPE_SEND;
                        }

                        return -1;
                    }

                    /**
                     * No file descriptors are written, so the content flags are 0.
                     */
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes nine values in this order: to, toMsg, from, toHead, fromHead, type,
                     * msgTime, sendTime, phone. The Parcel constructor must read the same order
                     * and types.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.to);
                        dest.writeString(this.toMsg);
                        dest.writeString(this.from);
                        dest.writeString(this.toHead);
                        dest.writeString(this.fromHead);
                        dest.writeInt(this.type);
                        dest.writeLong(this.msgTime);
                        dest.writeString(this.sendTime);
                        dest.writeString(this.phone);
                    }

                    /**
                     * Reads the fields in writeToParcel's order; reading msgTime as an int or
                     * swapping two strings would shift every value after it.
                     */
                    protected ChatRecordBean(Parcel in) {
                        this.to = in.readString();
                        this.toMsg = in.readString();
                        this.from = in.readString();
                        this.toHead = in.readString();
                        this.fromHead = in.readString();
                        this.type = in.readInt();
                        this.msgTime = in.readLong();
                        this.sendTime = in.readString();
                        this.phone = in.readString();
                    }

                    /**
                     * Used by createTypedArrayList in ConversionBean to rebuild each record;
                     * newArray only allocates an empty array of the requested size.
                     */
                    public static final Creator<ChatRecordBean> CREATOR = new Creator<ChatRecordBean>() {
                        @Override
                        public ChatRecordBean createFromParcel(Parcel source) {
                            return new ChatRecordBean(source);
                        }

                        @Override
                        public ChatRecordBean[] newArray(int size) {
                            return new ChatRecordBean[size];
                        }
                    };
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the five strings, then the record list as a typed list with a length
                 * prefix, which is -1 when the list is null.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.head);
                    dest.writeString(this.time);
                    dest.writeString(this.lastMessage);
                    dest.writeString(this.name);
                    dest.writeString(this.phone);
                    dest.writeTypedList(this.chatRecord);
                }

                /**
                 * Mirrors writeToParcel. createTypedArrayList rebuilds the records through
                 * ChatRecordBean.CREATOR and yields an ArrayList, or null when a null list was
                 * written.
                 */
                protected ConversionBean(Parcel in) {
                    this.head = in.readString();
                    this.time = in.readString();
                    this.lastMessage = in.readString();
                    this.name = in.readString();
                    this.phone = in.readString();
                    this.chatRecord = in.createTypedArrayList(ChatRecordBean.CREATOR);
                }

                /**
                 * Passed to createTypedArrayList in ChatBean's Parcel constructor.
                 */
                public static final Creator<ConversionBean> CREATOR = new Creator<ConversionBean>() {
                    @Override
                    public ConversionBean createFromParcel(Parcel source) {
                        return new ConversionBean(source);
                    }

                    @Override
                    public ConversionBean[] newArray(int size) {
                        return new ConversionBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the conversation list first and the id second; the Parcel constructor below
             * reads them in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(this.conversion);
                dest.writeInt(this.id);
            }

            protected ChatBean(Parcel in) {
                this.conversion = in.createTypedArrayList(ConversionBean.CREATOR);
                // Read after the list because writeToParcel wrote the id last.
                id = in.readInt();
            }

            /**
             * Found by readParcelable in PersionChatBean through the class name that
             * writeParcelable records.
             */
            public static final Creator<ChatBean> CREATOR = new Creator<ChatBean>() {
                @Override
                public ChatBean createFromParcel(Parcel source) {
                    return new ChatBean(source);
                }

                @Override
                public ChatBean[] newArray(int size) {
                    return new ChatBean[size];
                }
            };
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes phone, then the ChatBean via writeParcelable, which records the class name before
         * the fields so that readParcelable can locate CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.phone);
            dest.writeParcelable(this.chatBean, flags);
        }

        protected PersionChatBean(Parcel in) {
            this.phone = in.readString();
            // The class loader passed here resolves the class name stored by writeParcelable; a
            // null chatBean is written as a marker that reads back as null.
            this.chatBean = in.readParcelable(ChatBean.class.getClassLoader());
        }

        public static final Creator<PersionChatBean> CREATOR = new Creator<PersionChatBean>() {
            @Override
            public PersionChatBean createFromParcel(Parcel source) {
                return new PersionChatBean(source);
            }

            @Override
            public PersionChatBean[] newArray(int size) {
                return new PersionChatBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the PersionChatBean list is written, so the whole tree below it travels through this
     * one typed list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.persionChatBean);
    }

    /**
     * Rebuilds each entry through PersionChatBean.CREATOR, which in turn reads the nested
     * ChatBean, conversations and records.
     */
    protected ChatEntity(Parcel in) {
        this.persionChatBean = in.createTypedArrayList(PersionChatBean.CREATOR);
    }

    /**
     * The entry point Parcel readers use to rebuild a ChatEntity; newArray serves typed array
     * reads.
     */
    public static final Creator<ChatEntity> CREATOR = new Creator<ChatEntity>() {
        @Override
        public ChatEntity createFromParcel(Parcel source) {
            return new ChatEntity(source);
        }

        @Override
        public ChatEntity[] newArray(int size) {
            return new ChatEntity[size];
        }
    };
}
