/*
 * Exercises FileUtil, JsonTools and ResponseBean only through their public static or instance
 * calls, pinning the behaviour the assertions expect.
 */
package com.telnerex.tools;

import static org.junit.Assert.*;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

public class ToolsTest {

	@Test
	public void isFileAllowed() {
		assertTrue(FileUtil.isFileAllowed("jpg"));
		// The expected check depends on case: lower-case jpg passes but upper-case PNG fails.
		assertFalse(FileUtil.isFileAllowed("PNG"));
	}

	@Test
	public void jsonDispose() {
		JSONObject json = JsonTools.dispose(1, "用户", "提示", "d");
		assertEquals("用户", json.get("cusMsg"));
		assertEquals("提示", json.get("tipMsg"));
		assertEquals("d", json.get("data"));
		// The two-argument form is expected to add no data key at all.
		assertFalse(JsonTools.dispose(-1, "错误").containsKey("data"));
	}

	@Test
	public void beanDispose() {
		// Unlike JsonTools.dispose, the argument after the status here is tipMsg and the next one
		// is cusMsg.
		ResponseBean bean = new ResponseBean().dispose(1, "提示", "用户", "d");
		assertEquals("提示", bean.getTipMsg());
		assertEquals("用户", bean.getCusMsg());
		// Calling dispose again on the same bean is expected to replace status and cusMsg while
		// keeping the earlier data "d".
		bean.dispose(-1, "错误");
		assertEquals(-1, bean.getStatus());
		assertEquals("错误", bean.getCusMsg());
		assertEquals("d", bean.getData());
	}
}
