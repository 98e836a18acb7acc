package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.DistributionChannel;
import com.dranovia.service.DistributionChannelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Batch endpoints for distribution channel records. Writes take a JSON array and return no data on
 * success.
 */
@RestController
@RequestMapping("/api/distributionChannel")
public class DistributionChannelController {
    @Autowired
    private DistributionChannelService distributionChannelService;

    /**
     * One transaction covers the batch insert, so an unchecked exception from the service undoes
     * the whole list.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody List<DistributionChannel> list) {
        int result = distributionChannelService.insert(list);
        // Only a zero count fails. A partial count, such as 3 of 8 rows, still reports success.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody List<DistributionChannel> list) {
        int result = distributionChannelService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        List<DistributionChannel> list = distributionChannelService.queryAll();
        return ActionResult.success(list);
    }
}
