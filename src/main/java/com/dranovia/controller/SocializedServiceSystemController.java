/*
 * Manages a single SocializedServiceSystem object rather than a list. Add, update and list each
 * delegate to SocializedServiceSystemService and wrap the outcome in an ActionResult.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.SocializedServiceSystem;
import com.dranovia.service.SocializedServiceSystemService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/socializedServiceSystem")
public class SocializedServiceSystemController {

    @Autowired
    private SocializedServiceSystemService socializedServiceSystemService;

    /**
     * The body binds to one object, not a list. A count of 0 from the service is the only case
     * reported as failure.
     */
    @Transactional
    @PostMapping(value = "/add")
    public ActionResult create(@RequestBody SocializedServiceSystem eo) {
        int result = socializedServiceSystemService.insert(eo);
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping(value = "/update")
    public ActionResult update(@RequestBody SocializedServiceSystem eo) {
        int result = socializedServiceSystemService.update(eo);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    /**
     * Although the route is named list, queryAll here yields one SocializedServiceSystem object,
     * which is returned inside the success result.
     */
    @GetMapping(value = "/list")
    public ActionResult list() {
        SocializedServiceSystem eo = socializedServiceSystemService.queryAll();
        return ActionResult.success(eo);
    }

}
