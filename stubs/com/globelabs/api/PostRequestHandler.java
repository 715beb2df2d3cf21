package com.globelabs.api;

/**
 * Stand-in for Globe Labs' API: receives the answer to a request.
 */
public interface PostRequestHandler
{
	void postProcess(String result);
}
