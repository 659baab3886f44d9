package com.alronia.franchisemodule.utils;

public interface WebserviceCallback {

    public void postResult(String responseWebString, String methodName);



}
