/*
 * Contract behind the track sync endpoints. Three methods take a time window (two of them also a
 * machine number), one takes a day offset, and three take a raw pushed body. Each returns
 * ActionResult.
 */
package com.dranovia.service;

import com.dranovia.base.vo.ActionResult;

/**
 * 农机轨迹同步任务
 */
public interface ScheduledService {

    ActionResult insertTrackInfoByTest(Integer day);

    ActionResult insertTransplantBySecond(String body);

    ActionResult insertAddressAll(String startTime, String endTime, String machineNo);

    ActionResult queryTransplantByEs(String startTime, String endTime, String machineNo);

    ActionResult insertTransplantByKEM(String startTime, String endTime);

    ActionResult createTransplantByKEM(String body);

    ActionResult createTransplantByZYNJ(String body);
}
