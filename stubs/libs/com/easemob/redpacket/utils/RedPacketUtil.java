// Stand-in for the Easemob red packet RedPacketUtil: handles the receipt of an opened red packet; as no packet is ever paid here, a receipt only notes who opened it.
package com.easemob.redpacket.utils;

import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class RedPacketUtil {
    private static final String TAG = "RedPacketUtil";

    public static void receiveRedPacketAckMessage(EMMessage message) {
        String sender = message.getStringAttribute("money_sender_id", "");
        String receiver = message.getStringAttribute("money_receiver_id", "");
        String me = EMClient.getInstance().getCurrentUser();
        if (me != null && me.equals(sender)) {
            Log.i(TAG, receiver + " opened a red packet sent by " + sender);
        }
    }
}
