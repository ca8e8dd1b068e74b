package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Response of isJoinGroup; nothing beyond code and message is read.
 */
public class JonGroupBean extends HttpBaseBean {
}
