/*
 * Two enums map event kinds and trigger methods to fixed int codes read through getType. The
 * stored int, not the ordinal, is the code, so reordering the constants does not change what is
 * reported.
 */
package com.vivo.mobilead.model;

/**
 * 上报用的事件类型与互动触发方式
 */
public class Constants {

    /** 广告事件（监测链接按类型区分） */
    public enum AdEventType {
        SHOW(1), CLICK(2), LOADED(3), STARTPLAY(4), PLAYEND(5);

        private final int type;

        AdEventType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** 触发点击的方式，类型值对应 AdConfig 中 trigActions 的键 */
    public enum TriggerAction {
        CLICK(1), SLIDE(2), SHAKE(3), WIPE(4);

        private final int type;

        TriggerAction(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
