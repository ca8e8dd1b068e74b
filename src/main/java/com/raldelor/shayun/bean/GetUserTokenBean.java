package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Response of getUserToken; nothing beyond code and message is read.
 */
public class GetUserTokenBean extends HttpBaseBean {
}
