package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.service.AppleAreaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Handles the area as one string rather than a list of records.
 */
@RestController
@RequestMapping("/api/appleArea")
public class AppleAreaController {
    @Autowired
    private AppleAreaService appleAreaService;

    @PutMapping("/update")
    public ActionResult update(@RequestParam String area) {
        int result = appleAreaService.update(area);
        // Zero rows changed is reported as a failure.
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        String area = appleAreaService.queryAll();
        return ActionResult.success(area);
    }
}
