package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.PestCountEntity;

/**
 * 虫情统计服务
 */
public interface PestCountService extends IService<PestCountEntity> {
    /**
     * 刷新虫情统计
     * @param dateStart     开始时间
     * @param dateEnd       结束时间
     */
    void refreshPestCount(String monitorStation, String dateStart, String dateEnd);
}
