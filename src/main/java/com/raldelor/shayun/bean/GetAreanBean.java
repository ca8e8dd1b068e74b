package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Response of getCurrentArea; nothing beyond code and message is read.
 */
public class GetAreanBean extends HttpBaseBean {
}
