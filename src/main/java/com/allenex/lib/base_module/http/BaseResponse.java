package com.allenex.lib.base_module.http;

/** The server's envelope; code 200 means success. */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
