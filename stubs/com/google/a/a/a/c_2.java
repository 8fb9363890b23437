// Stand-in for the Play Games sign-in helper's listener (Play Games can't be had here).
package com.google.a.a.a;

public interface c_2 {
    void a();

    void b();
}
