package com.dalrofen.heyo.network;

import com.android.volley.toolbox.HurlStack;

/** The app's Volley stack: a plain HurlStack. */
class AppHttpStack extends HurlStack {
}
