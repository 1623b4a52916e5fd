/*
 * Signs an RxHttp request. It collects the request's query or form pairs, adds a timestamp, sorts
 * the pairs by key and hashes the joined string, with a secret key appended, through QrMd5. The
 * timestamp and the upper-cased hash are then added to the request as parameters.
 */
package com.qr.common.net;

import android.text.TextUtils;

import com.qr.common.util.QrMd5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rxhttp.wrapper.entity.KeyValuePair;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.param.NoBodyParam;
import rxhttp.wrapper.param.Param;

public class NetSignUtil {
    /**
     * Appended last, as key=KEY, to the string being hashed; it is never sent as a parameter
     * itself.
     */
    private static final String KEY = "YOUR_API_SIGN_KEY";
    public static final String PARAM_TIME = "timeStamp";
    public static final String PARAM_API_SIGN = "apiSign";


    /**
     * 升序拼接字符串
     */
    public static void apiSign(Param param) {
        if (null == param) return;

        // GET pairs are read only from NoBodyParam and POST pairs only from FormParam. Any other
        // method or param type signs only the timestamp.
        List<KeyValuePair> mList = new ArrayList<>();
        Method method = param.getMethod();
        if (method.isGet()) {
            if (param instanceof NoBodyParam) {
                List<KeyValuePair> pairs = ((NoBodyParam) param).getKeyValuePairs();
                if (null != pairs && pairs.size() > 0) {
                    mList.addAll(pairs);
                }
            }
        } else if (method.isPost()) {
            if (param instanceof FormParam) {
                List<KeyValuePair> pairs = ((FormParam) param).getKeyValuePairs();
                if (null != pairs && pairs.size() > 0) {
                    mList.addAll(pairs);
                }
            }
        }

        KeyValuePair valuePair = new KeyValuePair(PARAM_TIME,
                System.currentTimeMillis() / 1000 + "");
        mList.add(valuePair);
        // String.compareTo orders by character code, so "B" sorts before "a". The sort is stable,
        // so duplicate keys keep their insertion order.
        Collections.sort(mList, (o1, o2) -> o1.getKey().compareTo(o2.getKey()));
        StringBuilder sb = new StringBuilder();
        for (KeyValuePair pair : mList) {
            if (!TextUtils.isEmpty(pair.getValue().toString())) {
                sb.append(pair.getKey()).append("=").append(pair.getValue()).append("&");
            } else {
                sb.append(pair.getKey()).append("=").append("&");
            }
        }
        // Example: a=1 and an empty b at time T give a=1&b=&timeStamp=T&key=KEY. apiSign is added
        // after hashing, so it is never part of the signed string.
        sb.append("key=").append(KEY);
        String sign = QrMd5.encode(sb.toString()).toUpperCase();
        param.add(valuePair.getKey(), valuePair.getValue());
        param.add(PARAM_API_SIGN, sign);
    }
}
