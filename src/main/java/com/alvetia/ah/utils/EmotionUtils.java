/*
 * Maps bracketed emoticon tokens such as "[微笑]" to drawable resource ids and answers lookups by
 * emoticon type. Only EMOTION_CLASSIC_TYPE is backed by a table; the static block fills
 * EMOTION_CLASSIC_MAP once when the class loads. Both getImgByName and getEmojiMap switch on the
 * type to pick that table. For any other type, the lookup returns -1 and the map request returns
 * the shared EMPTY_MAP.
 */
package com.alvetia.ah.utils;

import android.support.v4.util.ArrayMap;

import com.alvetia.app.agricultural.R;

public class EmotionUtils {

    /**
     * Returned by getEmojiMap for every unrecognised type, so the same instance is handed to all
     * such callers, and anything put into it is seen by all of them.
     */
    public static ArrayMap<String, Integer> EMPTY_MAP = new ArrayMap<>();
    /**
     * Keys include the square brackets, so a lookup must pass the whole token, e.g. "[色]", not
     * "色". Iteration follows ArrayMap's own ordering rather than the order of the put calls below.
     */
    public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP  = new ArrayMap<>();

    /**
     * The only type value the two switch statements handle; every other value takes their default
     * branch.
     */
    public static final int EMOTION_CLASSIC_TYPE = 0x0001;

    static {
        // Runs once, when the class is first used, and puts 74 entries; no entry points at ee_67,
        // so the drawable numbers run ahead of the entry count from "[握手]" on.
        EMOTION_CLASSIC_MAP.put("[微笑]", R.drawable.ee_1);
        EMOTION_CLASSIC_MAP.put("[撇嘴]", R.drawable.ee_2);
        EMOTION_CLASSIC_MAP.put("[色]", R.drawable.ee_3);
        EMOTION_CLASSIC_MAP.put("[得意]", R.drawable.ee_4);
        EMOTION_CLASSIC_MAP.put("[大哭]", R.drawable.ee_5);
        EMOTION_CLASSIC_MAP.put("[害羞]", R.drawable.ee_6);
        EMOTION_CLASSIC_MAP.put("[闭嘴]", R.drawable.ee_7);
        EMOTION_CLASSIC_MAP.put("[睡觉]", R.drawable.ee_8);
        EMOTION_CLASSIC_MAP.put("[破涕为笑]", R.drawable.ee_9);
        EMOTION_CLASSIC_MAP.put("[冒汗]", R.drawable.ee_10);
        EMOTION_CLASSIC_MAP.put("[愤怒]", R.drawable.ee_11);
        EMOTION_CLASSIC_MAP.put("[调皮]", R.drawable.ee_12);
        EMOTION_CLASSIC_MAP.put("[呲牙]", R.drawable.ee_13);
        EMOTION_CLASSIC_MAP.put("[吃惊]", R.drawable.ee_14);
        EMOTION_CLASSIC_MAP.put("[难过]", R.drawable.ee_15);
        EMOTION_CLASSIC_MAP.put("[酷]", R.drawable.ee_16);
        EMOTION_CLASSIC_MAP.put("[冷汗]", R.drawable.ee_17);
        EMOTION_CLASSIC_MAP.put("[抓狂]", R.drawable.ee_18);
        EMOTION_CLASSIC_MAP.put("[吐]", R.drawable.ee_19);
        EMOTION_CLASSIC_MAP.put("[偷笑]", R.drawable.ee_20);
        EMOTION_CLASSIC_MAP.put("[狂笑]", R.drawable.ee_21);
        EMOTION_CLASSIC_MAP.put("[讨打]", R.drawable.ee_22);
        EMOTION_CLASSIC_MAP.put("[挖鼻孔]", R.drawable.ee_23);
        EMOTION_CLASSIC_MAP.put("[疑问]", R.drawable.ee_24);
        EMOTION_CLASSIC_MAP.put("[打哈欠]", R.drawable.ee_25);
        EMOTION_CLASSIC_MAP.put("[可爱]", R.drawable.ee_26);
        EMOTION_CLASSIC_MAP.put("[吓]", R.drawable.ee_27);
        EMOTION_CLASSIC_MAP.put("[鄙视]", R.drawable.ee_28);
        EMOTION_CLASSIC_MAP.put("[大笑]", R.drawable.ee_29);
        EMOTION_CLASSIC_MAP.put("[衰]", R.drawable.ee_30);
        EMOTION_CLASSIC_MAP.put("[坏笑]", R.drawable.ee_31);
        EMOTION_CLASSIC_MAP.put("[再见]", R.drawable.ee_32);
        EMOTION_CLASSIC_MAP.put("[哇钱]", R.drawable.ee_33);
        EMOTION_CLASSIC_MAP.put("[傲慢]", R.drawable.ee_34);
        EMOTION_CLASSIC_MAP.put("[惊恐]", R.drawable.ee_35);
        EMOTION_CLASSIC_MAP.put("[鼓掌]", R.drawable.ee_36);
        EMOTION_CLASSIC_MAP.put("[可怜]", R.drawable.ee_37);
        EMOTION_CLASSIC_MAP.put("[惊讶]", R.drawable.ee_38);
        EMOTION_CLASSIC_MAP.put("[无语]", R.drawable.ee_39);
        EMOTION_CLASSIC_MAP.put("[哦耶]", R.drawable.ee_40);
        EMOTION_CLASSIC_MAP.put("[亲亲]", R.drawable.ee_41);
        EMOTION_CLASSIC_MAP.put("[困]", R.drawable.ee_42);
        EMOTION_CLASSIC_MAP.put("[耍酷]", R.drawable.ee_43);
        EMOTION_CLASSIC_MAP.put("[左哼哼]", R.drawable.ee_44);
        EMOTION_CLASSIC_MAP.put("[右哼哼]", R.drawable.ee_45);
        EMOTION_CLASSIC_MAP.put("[敲打]", R.drawable.ee_46);
        EMOTION_CLASSIC_MAP.put("[晕]", R.drawable.ee_47);
        EMOTION_CLASSIC_MAP.put("[便便]", R.drawable.ee_48);
        EMOTION_CLASSIC_MAP.put("[地雷]", R.drawable.ee_49);
        EMOTION_CLASSIC_MAP.put("[一箭穿心]", R.drawable.ee_50);
        EMOTION_CLASSIC_MAP.put("[心]", R.drawable.ee_51);
        EMOTION_CLASSIC_MAP.put("[心碎]", R.drawable.ee_52);
        EMOTION_CLASSIC_MAP.put("[玫瑰]", R.drawable.ee_53);
        EMOTION_CLASSIC_MAP.put("[凋谢]", R.drawable.ee_54);
        EMOTION_CLASSIC_MAP.put("[咖啡]", R.drawable.ee_55);
        EMOTION_CLASSIC_MAP.put("[啤酒]", R.drawable.ee_56);
        EMOTION_CLASSIC_MAP.put("[礼物]", R.drawable.ee_57);
        EMOTION_CLASSIC_MAP.put("[棒棒糖]", R.drawable.ee_58);
        EMOTION_CLASSIC_MAP.put("[足球]", R.drawable.ee_59);
        EMOTION_CLASSIC_MAP.put("[送花]", R.drawable.ee_60);
        EMOTION_CLASSIC_MAP.put("[干杯]", R.drawable.ee_61);
        EMOTION_CLASSIC_MAP.put("[拉手]", R.drawable.ee_62);
        EMOTION_CLASSIC_MAP.put("[NO]", R.drawable.ee_63);
        EMOTION_CLASSIC_MAP.put("[OK]", R.drawable.ee_64);
        EMOTION_CLASSIC_MAP.put("[抱拳]", R.drawable.ee_65);
        EMOTION_CLASSIC_MAP.put("[强]", R.drawable.ee_66);
        EMOTION_CLASSIC_MAP.put("[握手]", R.drawable.ee_68);
        EMOTION_CLASSIC_MAP.put("[拜托]", R.drawable.ee_69);
        EMOTION_CLASSIC_MAP.put("[勾引]", R.drawable.ee_70);
        EMOTION_CLASSIC_MAP.put("[爱你]", R.drawable.ee_71);
        EMOTION_CLASSIC_MAP.put("[差劲]", R.drawable.ee_72);
        EMOTION_CLASSIC_MAP.put("[胜利]", R.drawable.ee_73);
        EMOTION_CLASSIC_MAP.put("[拳头]", R.drawable.ee_74);
        EMOTION_CLASSIC_MAP.put("[肌肉]", R.drawable.ee_75);
    }

    /*
     * @param EmotionType The type of the Emoji
     * @param imgName  the name of the Emoji example: ClassicEmotion [色]
     * get the resource id of the Emoji, or -1 if none;
     * */
    public static int getImgByName(int EmotionType, String imgName){
        // Starts as null so a missing key and an unhandled type can both end in the -1 sentinel
        // below.
        Integer resId = null;
        switch (EmotionType){
            case EMOTION_CLASSIC_TYPE:
                // ArrayMap.get returns null for an absent key: "[色]" gives R.drawable.ee_3, while
                // "色" or "[x]" gives null and so -1.
                resId = EMOTION_CLASSIC_MAP.get(imgName);
                break;
            default:
                // Only logs; resId stays null, so the caller still gets -1.
                LogUtils.e("the emojiMap is null!!");
                break;
        }
        // The null check comes before unboxing, so no NullPointerException is thrown for an
        // unknown name.
        return resId == null ? -1 : resId;
    }

    /*
    * get the Emoji map of the given type
    * eg: getEmojiMap(EmotionUtils.EMOTION_CLASSIC_TYPE);
    * */
    public static ArrayMap<String, Integer> getEmojiMap (int EmotionType) {
        ArrayMap<String, Integer> EmojiMap;
        switch (EmotionType){
            case EMOTION_CLASSIC_TYPE:
                // Hands out the live static map, not a copy, so a caller that edits it also
                // changes what getImgByName returns.
                EmojiMap = EMOTION_CLASSIC_MAP;
                break;
            default :
                EmojiMap = EMPTY_MAP;
                break;
        }
        return EmojiMap;
    }
}
