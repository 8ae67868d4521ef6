/*
 * Queries on a named background thread for its owner and hands the result back to it, logging
 * instead when the V() check fails or anything throws.
 */
package com.huawei.android.pushagent.b.b;

import com.huawei.android.pushagent.a.e;
import com.huawei.android.pushagent.c.c.f;

class b extends Thread
{
  final a a_4;

  b(a owner, String name)
  {
    super(name);
    this.a_4 = owner;
  }

  @Override
  public void run() {
    try {
      e result = f.a(this.a_4.d, this.a_4.b());
      // A null result is replaced by one built from the owner's d before the V() check.
      if (result == null) {
        result = new e(this.a_4.d);
      }
      if (result.V())
        a.access$9500(this.a_4, result);
      else
        com.huawei.android.pushagent.c.a.e.b("PushLogSC2705", "query trs error:" + this.a_4.a());
    }
    catch (Exception ex) {
      com.huawei.android.pushagent.c.a.e.c("PushLogSC2705", ex.toString(), ex);
    }
  }
}
