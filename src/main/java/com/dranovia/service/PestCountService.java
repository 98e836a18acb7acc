package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.PestCountEntity;

/**
 * 虫情统计服务
 */
public interface PestCountService extends IService<PestCountEntity> {
    /**
     * 刷新虫情统计
     * @param start     开始时间
     * @param end       结束时间
     */
    void refreshPestCount(String deviceId, String start, String end);
}
