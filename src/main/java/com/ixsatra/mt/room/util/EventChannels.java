package com.ixsatra.mt.room.util;

import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;

// Event keys for the room module, created in declaration order.
public class EventChannels {
    /**
     * These initializers are method calls, not constant expressions, so other classes cannot
     * inline the values. Reading any field here first triggers initialization of EventChannels.
     * The JVM runs the whole list once, top to bottom, on whichever thread initializes the class
     * first, and other threads wait until it finishes. So the factory always receives these calls
     * from this class in exactly this order. Because the values exist only after class
     * initialization, none of them can serve as a case label in a switch; compare keys with equals
     * instead. If any factory call throws, the class fails to initialize: the first access gets
     * ExceptionInInitializerError and every later access gets NoClassDefFoundError.
     */
    public static final String chatChannel = EventKeyFactory.newGroupKey("chat");
    /**
     * Each numeric suffix is the field's place in the declaration sequence, and the group keys
     * take the numbers the suffixes skip. For example, channel2 is the second call because
     * chatChannel is the first. Inserting a field anywhere but the end breaks the match between
     * suffix and call order.
     */
    public static final String channel2 = EventKeyFactory.newKey();
    public static final String channel3 = EventKeyFactory.newKey();
    public static final String channel4 = EventKeyFactory.newKey();
    public static final String channel5 = EventKeyFactory.newKey();
    public static final String channel6 = EventKeyFactory.newKey();
    public static final String channel7 = EventKeyFactory.newKey();
    public static final String channel8 = EventKeyFactory.newKey();
    public static final String channel9 = EventKeyFactory.newKey();
    public static final String channel10 = EventKeyFactory.newKey();
    public static final String channel11 = EventKeyFactory.newKey();
    public static final String channel12 = EventKeyFactory.newKey();
    public static final String channel13 = EventKeyFactory.newKey();
    public static final String channel14 = EventKeyFactory.newKey();
    public static final String channel15 = EventKeyFactory.newKey();
    public static final String channel16 = EventKeyFactory.newKey();
    public static final String channel17 = EventKeyFactory.newKey();
    public static final String channel18 = EventKeyFactory.newKey();
    public static final String channel19 = EventKeyFactory.newKey();
    public static final String channel20 = EventKeyFactory.newKey();
    public static final String channel21 = EventKeyFactory.newKey();
    public static final String channel22 = EventKeyFactory.newKey();
    public static final String channel23 = EventKeyFactory.newKey();
    public static final String channel24 = EventKeyFactory.newKey();
    public static final String channel25 = EventKeyFactory.newKey();
    public static final String channel26 = EventKeyFactory.newKey();
    public static final String channel27 = EventKeyFactory.newKey();
    public static final String channel28 = EventKeyFactory.newKey();
    public static final String channel29 = EventKeyFactory.newKey();
    public static final String channel30 = EventKeyFactory.newKey();
    public static final String channel31 = EventKeyFactory.newKey();
    public static final String channel32 = EventKeyFactory.newKey();
    public static final String channel33 = EventKeyFactory.newKey();
    public static final String channel34 = EventKeyFactory.newKey();
    public static final String channel35 = EventKeyFactory.newKey();
    public static final String channel36 = EventKeyFactory.newKey();
    public static final String channel37 = EventKeyFactory.newKey();
    public static final String channel38 = EventKeyFactory.newKey();
    public static final String channel39 = EventKeyFactory.newKey();
    public static final String channel40 = EventKeyFactory.newKey();
    public static final String channel41 = EventKeyFactory.newKey();
    public static final String channel42 = EventKeyFactory.newKey();
    public static final String channel43 = EventKeyFactory.newKey();
    public static final String channel44 = EventKeyFactory.newKey();
    public static final String channel45 = EventKeyFactory.newKey();
    public static final String channel46 = EventKeyFactory.newKey();
    public static final String channel47 = EventKeyFactory.newKey();
    public static final String channel48 = EventKeyFactory.newKey();
    public static final String channel49 = EventKeyFactory.newKey();
    public static final String channel50 = EventKeyFactory.newKey();
    public static final String channel51 = EventKeyFactory.newKey();
    public static final String channel52 = EventKeyFactory.newKey();
    public static final String channel53 = EventKeyFactory.newKey();
    public static final String channel54 = EventKeyFactory.newKey();
    public static final String channel55 = EventKeyFactory.newKey();
    public static final String channel56 = EventKeyFactory.newKey();
    public static final String channel57 = EventKeyFactory.newKey();
    public static final String channel58 = EventKeyFactory.newKey();
    public static final String channel59 = EventKeyFactory.newKey();
    public static final String channel60 = EventKeyFactory.newKey();
    public static final String channel61 = EventKeyFactory.newKey();
    public static final String channel62 = EventKeyFactory.newKey();
    /**
     * This call runs after chatChannel and channel2 through channel62, and before channel64
     * onward. Slot 63, the number the plain names skip, records that position.
     */
    public static final String mcChannel = EventKeyFactory.newGroupKey("mc");
    public static final String channel64 = EventKeyFactory.newKey();
    public static final String channel65 = EventKeyFactory.newKey();
    public static final String channel66 = EventKeyFactory.newKey();
    public static final String channel67 = EventKeyFactory.newKey();
    public static final String channel68 = EventKeyFactory.newKey();
    public static final String channel69 = EventKeyFactory.newKey();
    public static final String channel70 = EventKeyFactory.newKey();
    public static final String channel71 = EventKeyFactory.newKey();
    public static final String channel72 = EventKeyFactory.newKey();
    public static final String channel73 = EventKeyFactory.newKey();
    public static final String channel74 = EventKeyFactory.newKey();
    public static final String channel75 = EventKeyFactory.newKey();
    public static final String channel76 = EventKeyFactory.newKey();
    public static final String channel77 = EventKeyFactory.newKey();
    public static final String channel78 = EventKeyFactory.newKey();
    public static final String channel79 = EventKeyFactory.newKey();
    public static final String channel80 = EventKeyFactory.newKey();
    public static final String channel81 = EventKeyFactory.newKey();
    public static final String channel82 = EventKeyFactory.newKey();
    public static final String channel83 = EventKeyFactory.newKey();
    public static final String channel84 = EventKeyFactory.newKey();
    public static final String channel85 = EventKeyFactory.newKey();
    public static final String channel86 = EventKeyFactory.newKey();
    public static final String channel87 = EventKeyFactory.newKey();
    public static final String channel88 = EventKeyFactory.newKey();
    public static final String channel89 = EventKeyFactory.newKey();
    public static final String channel90 = EventKeyFactory.newKey();
    public static final String channel91 = EventKeyFactory.newKey();
    public static final String channel92 = EventKeyFactory.newKey();
    public static final String channel93 = EventKeyFactory.newKey();
    public static final String channel94 = EventKeyFactory.newKey();
    public static final String channel95 = EventKeyFactory.newKey();
    public static final String channel96 = EventKeyFactory.newKey();
    public static final String channel97 = EventKeyFactory.newKey();
    public static final String channel98 = EventKeyFactory.newKey();
    public static final String channel99 = EventKeyFactory.newKey();
    public static final String channel100 = EventKeyFactory.newKey();
    public static final String channel101 = EventKeyFactory.newKey();
    public static final String channel102 = EventKeyFactory.newKey();
    public static final String channel103 = EventKeyFactory.newKey();
    public static final String channel104 = EventKeyFactory.newKey();
    public static final String channel105 = EventKeyFactory.newKey();
    public static final String channel106 = EventKeyFactory.newKey();
    public static final String channel107 = EventKeyFactory.newKey();
    public static final String channel108 = EventKeyFactory.newKey();
    public static final String channel109 = EventKeyFactory.newKey();
    public static final String channel110 = EventKeyFactory.newKey();
    public static final String channel111 = EventKeyFactory.newKey();
    public static final String channel112 = EventKeyFactory.newKey();
    public static final String channel113 = EventKeyFactory.newKey();
    /**
     * This is call 114, after channel113 and before channel115. Any line moved across this one
     * changes which side of the net group-key call it runs on.
     */
    public static final String netChannel = EventKeyFactory.newGroupKey("net");
    public static final String channel115 = EventKeyFactory.newKey();
    public static final String channel116 = EventKeyFactory.newKey();
    public static final String channel117 = EventKeyFactory.newKey();
    public static final String channel118 = EventKeyFactory.newKey();
    public static final String channel119 = EventKeyFactory.newKey();
    public static final String channel120 = EventKeyFactory.newKey();
    public static final String channel121 = EventKeyFactory.newKey();
    public static final String channel122 = EventKeyFactory.newKey();
    public static final String channel123 = EventKeyFactory.newKey();
    public static final String channel124 = EventKeyFactory.newKey();
    public static final String channel125 = EventKeyFactory.newKey();
    /**
     * The four group keys are calls 1, 63, 114 and 126 of the 267 calls in this class. chat is
     * followed by 61 plain keys, mc by 50, net by 11 and ui by 141. Moving a group-key line
     * changes which plain keys are created between it and the next group key.
     */
    public static final String uiChannel = EventKeyFactory.newGroupKey("ui");
    public static final String channel127 = EventKeyFactory.newKey();
    public static final String channel128 = EventKeyFactory.newKey();
    public static final String channel129 = EventKeyFactory.newKey();
    public static final String channel130 = EventKeyFactory.newKey();
    public static final String channel131 = EventKeyFactory.newKey();
    public static final String channel132 = EventKeyFactory.newKey();
    public static final String channel133 = EventKeyFactory.newKey();
    public static final String channel134 = EventKeyFactory.newKey();
    public static final String channel135 = EventKeyFactory.newKey();
    public static final String channel136 = EventKeyFactory.newKey();
    public static final String channel137 = EventKeyFactory.newKey();
    public static final String channel138 = EventKeyFactory.newKey();
    public static final String channel139 = EventKeyFactory.newKey();
    public static final String channel140 = EventKeyFactory.newKey();
    public static final String channel141 = EventKeyFactory.newKey();
    public static final String channel142 = EventKeyFactory.newKey();
    public static final String channel143 = EventKeyFactory.newKey();
    public static final String channel144 = EventKeyFactory.newKey();
    public static final String channel145 = EventKeyFactory.newKey();
    public static final String channel146 = EventKeyFactory.newKey();
    public static final String channel147 = EventKeyFactory.newKey();
    public static final String channel148 = EventKeyFactory.newKey();
    public static final String channel149 = EventKeyFactory.newKey();
    public static final String channel150 = EventKeyFactory.newKey();
    public static final String channel151 = EventKeyFactory.newKey();
    public static final String channel152 = EventKeyFactory.newKey();
    public static final String channel153 = EventKeyFactory.newKey();
    public static final String channel154 = EventKeyFactory.newKey();
    public static final String channel155 = EventKeyFactory.newKey();
    public static final String channel156 = EventKeyFactory.newKey();
    public static final String channel157 = EventKeyFactory.newKey();
    public static final String channel158 = EventKeyFactory.newKey();
    public static final String channel159 = EventKeyFactory.newKey();
    public static final String channel160 = EventKeyFactory.newKey();
    public static final String channel161 = EventKeyFactory.newKey();
    public static final String channel162 = EventKeyFactory.newKey();
    public static final String channel163 = EventKeyFactory.newKey();
    public static final String channel164 = EventKeyFactory.newKey();
    public static final String channel165 = EventKeyFactory.newKey();
    public static final String channel166 = EventKeyFactory.newKey();
    public static final String channel167 = EventKeyFactory.newKey();
    public static final String channel168 = EventKeyFactory.newKey();
    public static final String channel169 = EventKeyFactory.newKey();
    public static final String channel170 = EventKeyFactory.newKey();
    public static final String channel171 = EventKeyFactory.newKey();
    public static final String channel172 = EventKeyFactory.newKey();
    public static final String channel173 = EventKeyFactory.newKey();
    public static final String channel174 = EventKeyFactory.newKey();
    public static final String channel175 = EventKeyFactory.newKey();
    public static final String channel176 = EventKeyFactory.newKey();
    public static final String channel177 = EventKeyFactory.newKey();
    public static final String channel178 = EventKeyFactory.newKey();
    public static final String channel179 = EventKeyFactory.newKey();
    public static final String channel180 = EventKeyFactory.newKey();
    public static final String channel181 = EventKeyFactory.newKey();
    public static final String channel182 = EventKeyFactory.newKey();
    public static final String channel183 = EventKeyFactory.newKey();
    public static final String channel184 = EventKeyFactory.newKey();
    public static final String channel185 = EventKeyFactory.newKey();
    public static final String channel186 = EventKeyFactory.newKey();
    public static final String channel187 = EventKeyFactory.newKey();
    public static final String channel188 = EventKeyFactory.newKey();
    public static final String channel189 = EventKeyFactory.newKey();
    public static final String channel190 = EventKeyFactory.newKey();
    public static final String channel191 = EventKeyFactory.newKey();
    public static final String channel192 = EventKeyFactory.newKey();
    public static final String channel193 = EventKeyFactory.newKey();
    public static final String channel194 = EventKeyFactory.newKey();
    public static final String channel195 = EventKeyFactory.newKey();
    public static final String channel196 = EventKeyFactory.newKey();
    public static final String channel197 = EventKeyFactory.newKey();
    public static final String channel198 = EventKeyFactory.newKey();
    public static final String channel199 = EventKeyFactory.newKey();
    public static final String channel200 = EventKeyFactory.newKey();
    public static final String channel201 = EventKeyFactory.newKey();
    public static final String channel202 = EventKeyFactory.newKey();
    public static final String channel203 = EventKeyFactory.newKey();
    public static final String channel204 = EventKeyFactory.newKey();
    public static final String channel205 = EventKeyFactory.newKey();
    public static final String channel206 = EventKeyFactory.newKey();
    public static final String channel207 = EventKeyFactory.newKey();
    public static final String channel208 = EventKeyFactory.newKey();
    public static final String channel209 = EventKeyFactory.newKey();
    public static final String channel210 = EventKeyFactory.newKey();
    public static final String channel211 = EventKeyFactory.newKey();
    public static final String channel212 = EventKeyFactory.newKey();
    public static final String channel213 = EventKeyFactory.newKey();
    public static final String channel214 = EventKeyFactory.newKey();
    public static final String channel215 = EventKeyFactory.newKey();
    public static final String channel216 = EventKeyFactory.newKey();
    public static final String channel217 = EventKeyFactory.newKey();
    public static final String channel218 = EventKeyFactory.newKey();
    public static final String channel219 = EventKeyFactory.newKey();
    public static final String channel220 = EventKeyFactory.newKey();
    public static final String channel221 = EventKeyFactory.newKey();
    public static final String channel222 = EventKeyFactory.newKey();
    public static final String channel223 = EventKeyFactory.newKey();
    public static final String channel224 = EventKeyFactory.newKey();
    public static final String channel225 = EventKeyFactory.newKey();
    public static final String channel226 = EventKeyFactory.newKey();
    public static final String channel227 = EventKeyFactory.newKey();
    public static final String channel228 = EventKeyFactory.newKey();
    public static final String channel229 = EventKeyFactory.newKey();
    public static final String channel230 = EventKeyFactory.newKey();
    public static final String channel231 = EventKeyFactory.newKey();
    public static final String channel232 = EventKeyFactory.newKey();
    public static final String channel233 = EventKeyFactory.newKey();
    public static final String channel234 = EventKeyFactory.newKey();
    public static final String channel235 = EventKeyFactory.newKey();
    public static final String channel236 = EventKeyFactory.newKey();
    public static final String channel237 = EventKeyFactory.newKey();
    public static final String channel238 = EventKeyFactory.newKey();
    public static final String channel239 = EventKeyFactory.newKey();
    public static final String channel240 = EventKeyFactory.newKey();
    public static final String channel241 = EventKeyFactory.newKey();
    public static final String channel242 = EventKeyFactory.newKey();
    public static final String channel243 = EventKeyFactory.newKey();
    public static final String channel244 = EventKeyFactory.newKey();
    public static final String channel245 = EventKeyFactory.newKey();
    public static final String channel246 = EventKeyFactory.newKey();
    public static final String channel247 = EventKeyFactory.newKey();
    public static final String channel248 = EventKeyFactory.newKey();
    public static final String channel249 = EventKeyFactory.newKey();
    public static final String channel250 = EventKeyFactory.newKey();
    public static final String channel251 = EventKeyFactory.newKey();
    public static final String channel252 = EventKeyFactory.newKey();
    public static final String channel253 = EventKeyFactory.newKey();
    public static final String channel254 = EventKeyFactory.newKey();
    public static final String channel255 = EventKeyFactory.newKey();
    public static final String channel256 = EventKeyFactory.newKey();
    public static final String channel257 = EventKeyFactory.newKey();
    public static final String channel258 = EventKeyFactory.newKey();
    public static final String channel259 = EventKeyFactory.newKey();
    public static final String channel260 = EventKeyFactory.newKey();
    public static final String channel261 = EventKeyFactory.newKey();
    public static final String channel262 = EventKeyFactory.newKey();
    public static final String channel263 = EventKeyFactory.newKey();
    public static final String channel264 = EventKeyFactory.newKey();
    public static final String channel265 = EventKeyFactory.newKey();
    public static final String channel266 = EventKeyFactory.newKey();
    /**
     * Add new keys after this line. Appending keeps every earlier call at its current position. An
     * insertion above shifts all later calls by one: a new line under channel100 would make
     * channel101 the 102nd call.
     */
    public static final String channel267 = EventKeyFactory.newKey();

    // Names the room's callers use, declared after the generated ones. Where one event is posted
    // under one name and observed under another, the posted name is the observed one.
    public static final String GIFT_LIST = EventKeyFactory.newKey();
    public static final String giftList = GIFT_LIST;
    public static final String GIFT_TAB = EventKeyFactory.newKey();
    public static final String giftTabs = GIFT_TAB;
    public static final String GIFT_FLOWER = EventKeyFactory.newKey();
    public static final String giftFlower = GIFT_FLOWER;
    public static final String STORE_GIFT_LIST = EventKeyFactory.newKey();
    public static final String stockGifts = STORE_GIFT_LIST;
    public static final String BROADCAST_GIFT_LIST = EventKeyFactory.newKey();
    public static final String giftEntities = BROADCAST_GIFT_LIST;
    public static final String WALLET_INFO = EventKeyFactory.newKey();
    public static final String wallet = WALLET_INFO;
    public static final String SEND_GIFT_RESPONSE = EventKeyFactory.newKey();
    public static final String userAssets = SEND_GIFT_RESPONSE;
    public static final String FENS_LIST = EventKeyFactory.newKey();
    public static final String fansRank = FENS_LIST;
    public static final String FANS_RANK_LIST = EventKeyFactory.newKey();
    public static final String fansRankSecondary = FANS_RANK_LIST;
    public static final String FOLLOW_INVITE_LIST = EventKeyFactory.newKey();
    public static final String managerInvite = FOLLOW_INVITE_LIST;
    public static final String STORAGE_FERRULE = EventKeyFactory.newKey();
    public static final String storageFerrule = STORAGE_FERRULE;
    public static final String welfareRedPack = channel155;
    public static final String welfareRedPackAlternate = channel156;
    public static final String roomRedPack = channel161;
    public static final String beckoningList = EventKeyFactory.newKey();
    public static final String essenceRooms = EventKeyFactory.newKey();
    public static final String giftWall = EventKeyFactory.newKey();
    public static final String micEmojis = EventKeyFactory.newKey();
    public static final String micOperation = EventKeyFactory.newKey();
    public static final String musicHave = EventKeyFactory.newKey();
    public static final String onlineUsers = EventKeyFactory.newKey();
    public static final String purchaseItem = EventKeyFactory.newKey();
    public static final String radioContribution = EventKeyFactory.newKey();
    public static final String redPackSent = EventKeyFactory.newKey();
    public static final String roomAction = EventKeyFactory.newKey();
    public static final String roomAward = EventKeyFactory.newKey();
    public static final String roomBackground = EventKeyFactory.newKey();
    public static final String roomForm = EventKeyFactory.newKey();
    public static final String roomManageInfo = EventKeyFactory.newKey();
    public static final String roomManagers = EventKeyFactory.newKey();
    public static final String roomPermission = EventKeyFactory.newKey();
    public static final String roomPermissionCheck = EventKeyFactory.newKey();
    public static final String roomPoster = EventKeyFactory.newKey();
    public static final String roomSetting = EventKeyFactory.newKey();
    public static final String roomState = EventKeyFactory.newKey();
    public static final String roomStatus = EventKeyFactory.newKey();
    public static final String storageFerruleActive = EventKeyFactory.newKey();
    public static final String trueLoveFans = EventKeyFactory.newKey();
    public static final String trueLoveRedPackConf = EventKeyFactory.newKey();
    public static final String userGiftWall = EventKeyFactory.newKey();
    public static final String videoPkEnd = EventKeyFactory.newKey();
    public static final String agoraError = EventKeyFactory.newKey();
    public static final String USER_JOINED = EventKeyFactory.newKey();
    public static final String USER_OFFLINE = EventKeyFactory.newKey();
    public static final String NETWORK_RECONNECTED = EventKeyFactory.newKey();
    public static final String REJOIN_CHANNEL_SUCCESS = EventKeyFactory.newKey();
    public static final String CHANNEL_MEDIA_RELAY_FAILED = EventKeyFactory.newKey();
    public static final String NETWORK_QUALITY_CHANGED = EventKeyFactory.newKey();
    public static final String USER_MUTE_VIDEO = EventKeyFactory.newKey();
    public static final String DELAYED_TIMEOUT = EventKeyFactory.newKey();
    public static final String ROOM_EVENT = EventKeyFactory.newKey();
    public static final String EVENT_REQUEST_UP_MIC = EventKeyFactory.newKey();
    public static final String APPLY_UP_MIC = EVENT_REQUEST_UP_MIC;
    public static final String EVENT_SELECT_MIC_SEAT = EventKeyFactory.newKey();
    public static final String MIC_INFO_EVENT = EVENT_SELECT_MIC_SEAT;
    public static final String REFRESH_MIC_STATE = EventKeyFactory.newKey();
    public static final String MIC_STATE_CHANGED = REFRESH_MIC_STATE;
    public static final String SELF_ON_MIC = EventKeyFactory.newKey();
}
