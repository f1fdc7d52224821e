package com.garterex.tianshi.base;

import android.support.v4.app.Fragment;

/**
 * 所有碎片的基类。各碎片自己实现 onCreateView，并在其中查找控件、请求数据。
 */
public class BaseFragment extends Fragment {
}
