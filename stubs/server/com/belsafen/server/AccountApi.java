// Account area of the stand-in backend: balance, the once-a-day withdrawal gate, Alipay binding, withdrawals with their trade records, balance log and trade detail (amounts in cents).
package com.belsafen.server;

import com.belsafen.server.Store.Trade;
import com.belsafen.server.Store.User;

import java.util.ArrayList;
import java.util.List;

final class AccountApi {

    /** The app's withdrawal rules: 10 to 2000 yuan, once a day. */
    static final long MIN_WITHDRAW = 1000, MAX_WITHDRAW = 200000;

    private AccountApi() {
    }

    static void register(Router r) {
        r.get("/api/account", q -> {
            User u = q.me();
            return Req.obj("balance", u.balance, "usableMoney", u.usableMoney, "point", u.point, "coupons", 0,
                    "redPacket", 0);
        });
        r.get("/api/account/wmCount", q -> withdrawalsToday(q.db, q.me()));
        r.get("/api/account/wmInfo", q -> {
            User u = q.me();
            return u.payAccount.isEmpty() ? Req.obj() : Req.obj("1", u.payAccount);
        });
        r.post("/api/account/bindPay", q -> {
            User u = q.me();
            String account = q.need("account", "请输入支付宝账号");
            if (!account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && !Req.isMobile(account)) throw Req.fail("支付宝账号格式错误");
            if (q.has("scode") || !u.payAccount.isEmpty()) AuthApi.checkSms(q, u.mobile, 5, q.str("scode"));
            u.payAccount = account;
            return null;
        });
        r.post("/api/account/withdraw", q -> {
            User u = q.me();
            long amount = Math.round(q.dbl("balance", 0));
            if (amount < MIN_WITHDRAW || amount > MAX_WITHDRAW) throw Req.fail("提现金额需在10元至2000元之间");
            if (!"1".equals(q.str("channel"))) throw Req.fail("不支持的提现方式");
            if (u.payAccount.isEmpty()) throw Req.fail("请先绑定支付宝账号");
            if (amount > u.usableMoney) throw Req.fail("余额不足");
            if (withdrawalsToday(q.db, u) > 0) throw Req.fail("每位用户每天只能提现一次");
            AuthApi.checkSms(q, u.mobile, 5, q.str("scode"));
            record(q.db, u, 2, amount, Store.now());
            return null;
        });
        r.get("/api/account/balanceLog", q -> {
            String me = q.me().id, until = q.str("date");
            List<Trade> list = new ArrayList<>();
            for (Trade t : q.db.trades.values()) {
                if (t.userId.equals(me) && (until.isEmpty() || t.createTime.compareTo(until) <= 0)) list.add(t);
            }
            list.sort((a, b) -> a.createTime.equals(b.createTime) ? Long.compare(b.seq, a.seq) : b.createTime.compareTo(a.createTime));
            return q.page(list, t -> Req.obj("tradeId", t.id, "balance", t.amount,
                    "changedBalance", t.balanceAfter, "businessType", t.businessType, "tradeType", t.tradeType,
                    "status", String.valueOf(t.status), "note", t.note, "createTime", t.createTime));
        });
        r.get("/api/account/tradeDetail", q -> {
            Trade t = q.db.trades.get(q.str("tradeId"));
            if (t == null || !t.userId.equals(q.me().id)) throw Req.fail("交易不存在");
            return Req.obj("tradeId", t.id, "account", t.account, "balance", t.amount, "channel", t.channel,
                    "status", t.status, "note", t.note, "createTime", t.createTime, "callbackTime", t.callbackTime);
        });
    }

    private static int withdrawalsToday(Store db, User u) {
        int n = 0;
        for (Trade t : db.trades.values()) {
            if (t.userId.equals(u.id) && t.businessType == 2 && t.status != 4 && t.createTime.startsWith(Store.today())) n++;
        }
        return n;
    }

    /**
     * Moves money in or out of the account and keeps the trade: a withdrawal (businessType 2) goes out to the bound
     * Alipay account and stays processing; a top-up (1) or a prize (3) comes in done. Returns the trade id.
     */
    static String record(Store db, User u, int businessType, long amount, String createTime) {
        boolean out = businessType == 2;
        u.balance += out ? -amount : amount;
        u.usableMoney += out ? -amount : amount;
        Trade t = new Trade();
        t.seq = db.next();
        t.id = "t" + t.seq;
        t.userId = u.id; t.businessType = businessType; t.tradeType = out ? 2 : 1; t.status = out ? 1 : 3;
        t.channel = out ? 1 : 0; t.amount = amount; t.balanceAfter = u.balance; t.createTime = createTime;
        if (out) t.account = u.payAccount;
        db.trades.put(t.id, t);
        return t.id;
    }

    /** Ends a withdrawal: success keeps the money out, failure gives it back; both stamp callbackTime. */
    static void finish(Store db, String tradeId, boolean success, String note) {
        Trade t = db.trades.get(tradeId);
        if (t == null) throw new IllegalArgumentException("no trade " + tradeId);
        if (t.status == 3 || t.status == 4) return;
        t.status = success ? 3 : 4;
        t.note = note == null ? "" : note;
        t.callbackTime = Store.now();
        if (!success && t.businessType == 2) {
            User u = db.users.get(t.userId);
            u.balance += t.amount;
            u.usableMoney += t.amount;
        }
    }
}
