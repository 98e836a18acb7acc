/*
 * HTTP entry points for machine track sync under /dp/transplantScheduled. GET methods take a day
 * offset or a time window as required query parameters. POST methods take the whole request body
 * as raw text. Every method hands its inputs unchanged to ScheduledService and returns its
 * ActionResult, so parsing, conversion and storage all happen there.
 */
package com.dranovia.scheduled;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.service.ScheduledService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 农机轨迹同步相关定时任务
 **/
@RestController
@RequestMapping(value = "/dp/transplantScheduled")
public class TransplantScheduled {

    /**
     * Field-injected by Spring; the controller keeps no other state.
     */
    @Autowired
    private ScheduledService scheduledService;

    /**
     * 将day天前当天的轨迹复制一份存入轨迹历史表
     * @param day 往前推的天数，0为今天
     * @return
     */
    @GetMapping(value = "/insertTrackInfoByTest")
    public ActionResult insertTrackInfoByTest(@RequestParam("day") Integer day) {
        // Spring rejects a missing or non-integer day before this method runs, because
        // @RequestParam is required by default.
        return scheduledService.insertTrackInfoByTest(day);
    }

    /**
     * 接收联适插秧机推送的轨迹数据，存入轨迹历史表
     * @param body 轨迹点数组
     * @return
     */
    @PostMapping(value = "/insertTransplantBySecond")
    public ActionResult insertTransplantBySecond(@RequestBody String body) {
        // The body stays raw text and is not bound to objects, so any format checks fall to the
        // service.
        return scheduledService.insertTransplantBySecond(body);
    }

    /**
     * 分批转换百度坐标，将时间段内的轨迹同步至ES
     * @return
     */
    @GetMapping(value = "/insertAddressAll")
    public ActionResult insertAddressAll(@RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime,
                                         @RequestParam("machineNo") String machineNo) {
        // startTime, endTime and machineNo are all required, and their formats are not checked
        // here.
        return scheduledService.insertAddressAll(startTime, endTime, machineNo);
    }

    /**
     * 查询ES中时间段内该农机的轨迹id
     * @return
     */
    @GetMapping(value = "/queryTransplantByEs")
    public ActionResult queryTransplantByEs(@RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime,
                                            @RequestParam("machineNo") String machineNo) {
        // Takes the same three required parameters as insertAddressAll.
        return scheduledService.queryTransplantByEs(startTime, endTime, machineNo);
    }

    /**
     * 将时间段内卡尔曼农机的位置存入轨迹历史表
     * @return
     */
    @GetMapping(value = "/insertTransplantByKEM")
    public ActionResult insertTransplantByKEM(@RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime) {
        // Takes only a time window, with no machine filter, unlike the two methods above.
        return scheduledService.insertTransplantByKEM(startTime, endTime);
    }

    /**
     * 接收卡尔曼农机推送的轨迹数据，存入轨迹历史表
     * @param body 轨迹点数组
     * @return
     */
    @PostMapping(value = "/createTransplantByKEM")
    public ActionResult createTransplantByKEM(@RequestBody String body) {
        // Same raw-body handling as insertTransplantBySecond, but sent to its own service method.
        return scheduledService.createTransplantByKEM(body);
    }

    /**
     * 接收中原农机推送的轨迹数据，存入轨迹历史表
     * @param body 轨迹点数组
     * @return
     */
    @PostMapping(value = "/createTransplantByZYNJ")
    public ActionResult createTransplantByZYNJ(@RequestBody String body) {
        // Also raw text; each pushing source has a separate service method, so each body is parsed
        // on its own path.
        return scheduledService.createTransplantByZYNJ(body);
    }

}
