package com.wz.senddata.cj;

public interface ResultInterface
{
	void result(String result);
}
