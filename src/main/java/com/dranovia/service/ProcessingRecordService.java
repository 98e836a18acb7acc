package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.bean.ca.ProcessingRecordCase;
import com.dranovia.bean.entity.ProcessingBreedEntity;
import com.dranovia.bean.entity.ProcessingRecordEntity;
import com.dranovia.bean.vo.ProcessingRecordVo;

import java.util.List;

/**
 * 农事加工数据服务
 */
public interface ProcessingRecordService extends IService<ProcessingRecordEntity> {

    /**
     * 加工品种列表
     * @param companyId 公司/单位id
     * @return
     */
    List<ProcessingBreedEntity> processingBreedList(Integer companyId);

    /**
     * 农事记录新增
     * @param processingRecordCase 参数
     */
    void processingRecordAdd(ProcessingRecordCase processingRecordCase);

    /**
     * 农事记录修改
     * @param processingRecordCase 参数
     */
    void processingRecordUpdate(ProcessingRecordCase processingRecordCase);

    /**
     * 农事记录详情
     * @param id 主键id
     * @return
     */
    ProcessingRecordVo processingRecordDetail(String id);

    /**
     * 农事记录删除
     * @param ids 主键id, 逗号分隔
     */
    void processingRecordDelete(String ids);

    /**
     * 农事加工数据列表
     * @param processingRecordCase
     * @return
     */
    PageListVO<ProcessingRecordVo> processingRecordList(ProcessingRecordCase processingRecordCase);

    /**
     * 报表
     * @param companyId 公司/单位id
     * @return
     */
    List<List<Object>> processingRecordCharts(Integer companyId);
}
